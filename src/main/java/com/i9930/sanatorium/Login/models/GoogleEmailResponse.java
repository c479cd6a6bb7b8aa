package com.i9930.sanatorium.Login.models;

/**
 * Reply of sanhc/login_by_google. A Google login opens the same session as a password login, so
 * the reply has the same shape.
 */
public class GoogleEmailResponse extends LoginResponse {
}
