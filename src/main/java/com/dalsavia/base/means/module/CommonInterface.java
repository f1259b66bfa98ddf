/*
 * Single callback with a result code and message; the tests expect 0 for a paid charge and 1
 * otherwise.
 */
package com.dalsavia.base.means.module;

public interface CommonInterface {
    void callback(int code, String msg);
}
