package com.lanrelor.rubik.user.event;

/**
 * Carries no data; its type alone signals that a registration, a password change or a profile
 * update came back.
 */
public class RegisterSuccessEvent {
}
