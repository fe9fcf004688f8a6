package com.lanrelor.rubik.user.event;

/**
 * Carries no data; its type alone signals that a registration succeeded.
 */
public class RegisterSuccessEvent {
}
