// Stand-in for the XML-to-PDF generator library's FailureResponse (com.gkemon:XMLtoPDF, not served).
package com.gkemon.XMLtoPDF.model;

/** Why a PDF generation failed. */
public class FailureResponse {
    private final String errorMessage;

    public FailureResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public FailureResponse(Throwable throwable) {
        this.errorMessage = throwable.getMessage();
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
