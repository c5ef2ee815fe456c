/*
 * Captures List<DeleteUserRuleBean> as a runtime Type so Gson can parse the rule-list JSON array.
 */
package com.fenlevo.neosdk.module.deluser;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RuleListTypeToken extends TypeToken<List<DeleteUserRuleBean>> {
    public RuleListTypeToken() {
    }
}
