/*
 * A BaseManager subtype; nothing in this class assigns its static instance.
 */
package app.ui;

// 仅持有一个静态实例的管理类
public final class ModuleManager extends BaseManager {
    public static ModuleManager instance; // 单例实例
}
