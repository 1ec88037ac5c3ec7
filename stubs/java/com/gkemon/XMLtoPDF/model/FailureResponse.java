// Stand-in for the XML-to-PDF generator library's FailureResponse (com.gkemon:XMLtoPDF, not served).
package com.gkemon.XMLtoPDF.model;

/** Why a PDF generation failed. */
public class FailureResponse {
    private final String errorMessage;
    private final Throwable throwable;

    public FailureResponse(String errorMessage) {
        this.errorMessage = errorMessage;
        this.throwable = null;
    }

    public FailureResponse(Throwable throwable) {
        this.errorMessage = throwable.getMessage();
        this.throwable = throwable;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
