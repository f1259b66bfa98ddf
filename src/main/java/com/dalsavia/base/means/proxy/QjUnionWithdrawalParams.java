/*
 * Empty parameter type passed to withdrawalChannel; it carries no fields.
 */
package com.dalsavia.base.means.proxy;

public class QjUnionWithdrawalParams {
}
