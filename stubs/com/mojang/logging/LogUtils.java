// Stand-in for com.mojang.logging.LogUtils (not served here): only what Bear Necessities calls.
package com.mojang.logging;

public class LogUtils {
}
