/*
 * Holds the status string of one feedback answer, read through getStatus.
 */
package com.veldalio.photocollage.other.service;

/**
 * One item of the API's feedback answer, e.g. {"status":"1"}; "1" means the feedback was taken.
 */
public class FeedbackResponse {
    private String status;

    public String getStatus() {
        return status;
    }
}
