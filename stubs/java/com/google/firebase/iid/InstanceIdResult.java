// Stand-in for Firebase Instance ID's result type (com.google.firebase:firebase-iid, not served).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
