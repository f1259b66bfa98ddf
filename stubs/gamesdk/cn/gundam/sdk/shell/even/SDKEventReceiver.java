// Stand-in for the game platform's sign-in and billing SDK, which cannot be had here.
package cn.gundam.sdk.shell.even;

/** Receives the SDK's events in its methods marked with {@link Subscribe}. */
public abstract class SDKEventReceiver {
}
