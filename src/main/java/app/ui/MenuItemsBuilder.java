/*
 * Builds the user-center menu as a list of MenuData entries, one per feature reported available by
 * UserConfigManager, NeoData or NeoManager. Each entry has a localized label, two identifier
 * strings and a click callback. The order of the checks is the order of the menu: account, wallet,
 * security, message, benefit, delete account, support, contact. A second helper starts an Intent
 * from any Context.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixsazo.neo_user.data.MenuData;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;

import java.util.ArrayList;

/**
 * 菜单项构造器
 */
public abstract class MenuItemsBuilder {
    /**
     * 构建菜单数据列表
     * @return 动态生成的菜单项列表
     */
    public static ArrayList buildMenuItems() {
        // 初始化菜单数据列表
        ArrayList menuItems = new ArrayList();

        // 根据用户配置添加对应菜单项
        // 账号功能菜单
        if (UserConfigManager.isAccountEnabled()) {
            // Each check is independent, so any subset may appear. With every check false an empty
            // list is returned, not null.
            menuItems.add(
                new MenuData(
                    NeoLanguageData.getInstance().getString("Neo_UC_ACCOUNT"),
                    "menu_user",
                    "user",
                    new UserCenterItemClick()
                )
            );
        }

        // 钱包功能菜单
        if (UserConfigManager.isWalletEnabled()) {
            menuItems.add(
                new MenuData(
                    NeoLanguageData.getInstance().getString("Neo_UC_WALLET"),
                    "menu_wallet",
                    "rechargeList",
                    new UserCenterItemClickCallback()
                )
            );
        }

        // 安全功能菜单
        if (UserConfigManager.isSecurityEnabled()) {
            menuItems.add(
                new MenuData(
                    NeoLanguageData.getInstance().getString("Neo_UC_SECERT"),
                    "menu_secretary",
                    "secureList",
                    new UserCenterClickCallback()
                )
            );
        }

        // 消息功能菜单（非ZD环境）
        if (!NeoData.getInstance().isZD() && UserConfigManager.getInstance().getConfig().isHasMessage()) {
            // Messages appear only when NeoData is not ZD and the current config reports
            // hasMessage.
            menuItems.add(
                new MenuData(
                    NeoLanguageData.getInstance().getString("Neo_UC_MSG"),
                    "menu_message",
                    "messageList",
                    new UserCenterClickCallback2()
                )
            );
        }

        // 福利功能菜单
        if (UserConfigManager.isBenefitEnabled()) {
            menuItems.add(
                new MenuData(
                    NeoLanguageData.getInstance().getString("Neo_benefit"),
                    "menu_benefit",
                    "benefit",
                    new OpenUserCenterCallback()
                )
            );
        }

        // 删除账号功能菜单
        if (UserConfigManager.getInstance().getConfig().isHasDeleteAccount() &&
            UserConfigManager.getInstance().getConfig().isDeleteAccount()) {
            // Delete account needs both isHasDeleteAccount and isDeleteAccount; either one false
            // leaves it out.
            menuItems.add(
                new MenuData(
                    NeoLanguageData.getInstance().getString("Neo_DeleteAccount_title"),
                    "menu_user_delete",
                    "delete",
                    new DeleteAccountClickListener2()
                )
            );
        }

        // 客服功能菜单
        if (NeoManager.getInstance().hasSupport() &&
            UserConfigManager.getInstance().getConfig().isHasSupport() &&
            UserConfigManager.getInstance().getConfig().isSupport()) {
            // Support needs three checks to pass: NeoManager.hasSupport plus the config's
            // isHasSupport and isSupport.
            menuItems.add(
                new MenuData(
                    NeoLanguageData.getInstance().getString("Neo_UC_SUPPORT"),
                    "index_support",
                    "support",
                    new SupportClickListener()
                )
            );
        }

        // 邮箱联系功能菜单（根据配置决定是否添加）
        if (UserConfigManager.isContactUsEnabled()) {
            menuItems.add(
                new MenuData(
                    NeoLanguageData.getInstance().getString("Neo_UC_CONTACT_US"),
                    "index_send_email",
                    "email",
                    new SupportEmailClickCallback()
                )
            );
        }

        // 返回构建完成的菜单列表
        return menuItems;
    }

    /**
     * A non-Activity context such as the application context has no task to start into, so Android
     * requires FLAG_ACTIVITY_NEW_TASK there. setFlags replaces any flags the caller already put on
     * the intent instead of adding to them.
     */
    public static void startIntent(Context context, Intent intent) {
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
