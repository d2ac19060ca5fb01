// Stand-in for the Umeng auto-update SDK's check result (UpdateResponse, obfuscated as
// com.umeng.update.p). No caller reads it, so the update stand-in passes null.
package com.umeng.update;

public class p {
}
