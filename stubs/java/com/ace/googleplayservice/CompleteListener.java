// Stand-in for the Play Games sign-in and games service wrapper (a sign-in and games service that
// cannot be had here): only the members that the project calls.
package com.ace.googleplayservice;

public interface CompleteListener {
    void onComplete();
}
