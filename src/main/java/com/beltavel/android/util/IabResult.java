package com.beltavel.android.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * {@link #getResponse()} and {@link #getMessage()}, respectively.
 */
public class IabResult {
    int mResponse;
    String mMessage;

    /**
     * An empty or blank message is replaced by the description of the code. Otherwise that
     * description is appended to the message.
     */
    public IabResult(int response, String message) 
    {
        mResponse = response;
        if (message == null || message.trim().length() == 0) 
        {
            mMessage = IabHelper.getResponseDesc(response);
        } 
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    public int getResponse() { return mResponse; }
    public String getMessage() { return mMessage; }
    // Response code 0 means the operation succeeded
    public boolean isSuccess() { return mResponse == 0; }
    public boolean isFailure() { return !isSuccess(); }
    @Override
    public String toString() { return "IabResult: " + getMessage(); }
}
