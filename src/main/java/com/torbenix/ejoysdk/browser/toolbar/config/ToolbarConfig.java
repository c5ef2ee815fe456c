package com.torbenix.ejoysdk.browser.toolbar.config;

/**
 * A toolbar's configuration, parsed from the page's toolbar JSON (JsonUtil.jsonToBean) and handed
 * to the toolbar through ConfigUpdatable.
 */
public class ToolbarConfig {
}
