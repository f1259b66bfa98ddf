// Stand-in for the game platform's sign-in and billing SDK, which cannot be had here.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
