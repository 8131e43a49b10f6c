/*
 * A callback that receives the clicked view and its position in the list.
 */
package com.com.wechat.special.lib;

import android.view.View;

/** Item click in a tab list (the effect dialogs' adapters). */
public interface VoiceItemClickListener {
    void onItemClick(View view, int position);
}
