package com.torbenix.ejoysdk.browser.toolbar;

import com.torbenix.ejoysdk.browser.toolbar.config.ToolbarConfig;

/**
 * A toolbar part that takes a new configuration, as JSON text or as the parsed bean.
 */
public interface ConfigUpdatable {
    void updateConfig(String config);

    void updateConfig(ToolbarConfig config);
}
