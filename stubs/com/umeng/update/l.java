// Stand-in for the Umeng auto-update SDK's result listener (UmengUpdateListener, obfuscated as
// com.umeng.update.l). Status: 0 a newer version exists, 1 the app is the latest, 3 the check
// timed out or failed.
package com.umeng.update;

public interface l {
    void onUpdateReturned(int status, p info);
}
