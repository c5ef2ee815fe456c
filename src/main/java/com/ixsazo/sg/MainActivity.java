/*
 * Activity that adds nothing of its own and takes all of its behavior from UnitySdkActivity.
 */
package com.ixsazo.sg;

import com.torbenix.unitysdk.UnitySdkActivity;

public class MainActivity extends UnitySdkActivity {
}
