/*
 * Holds the help page URL from the init result, which HelpDialog loads.
 */
package com.dalsavia.sdk.entry;

public class InitResult {
    private String helpUrl;

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
}
