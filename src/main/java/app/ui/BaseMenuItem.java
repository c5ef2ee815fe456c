package app.ui;

/**
 * 基础菜单项抽象类
 */
public abstract class BaseMenuItem {
    // 菜单项标题
    public String title;
    // 菜单项副标题
    public String subtitle;
    // 菜单项类型
    public String type;
}
