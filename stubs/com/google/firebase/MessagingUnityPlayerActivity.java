// Stand-in for Firebase's Unity player activity, which Unity builds into the game and no
// registry serves: a plain Activity, so that PluginActivity can run under Robolectric.
package com.google.firebase;

import android.app.Activity;

/**
 * Firebase's real class extends UnityPlayerActivity; this stub adds nothing.
 */
public class MessagingUnityPlayerActivity extends Activity {
}
