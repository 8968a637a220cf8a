/*
 * Plain stand-in for the platform's sign-in service, which is not rebuilt: the session user is the
 * current request's X-User header, or "system" outside a request or without that header.
 */
package com.gartevia.bos.identity.common;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class IdentityUtils {

    public static SessionUser getSessionUser() {
        RequestAttributes attributes = RequestContextHolder.getRequestAttributes();
        String userName = attributes instanceof ServletRequestAttributes
                ? ((ServletRequestAttributes) attributes).getRequest().getHeader("X-User") : null;
        return new SessionUser(userName == null ? "system" : userName);
    }

    public static class SessionUser {
        private final String userName;

        SessionUser(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
