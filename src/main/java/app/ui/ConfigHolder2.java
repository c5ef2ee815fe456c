/*
 * Holds a name string and a static slot for a shared instance.
 */
package app.ui;

import java.util.HashMap;

public final class ConfigHolder2 {

    // 静态实例
    public static ConfigHolder2 instance;

    public String name;

    public ConfigHolder2() {
        // 创建的 HashMap 未被保存
        new HashMap<>();
    }
}
