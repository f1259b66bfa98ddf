// Stand-in for the game platform's sign-in and billing SDK, which cannot be had here.
package cn.gundam.sdk.shell.exception;

public class AliNotInitException extends Exception {
}
