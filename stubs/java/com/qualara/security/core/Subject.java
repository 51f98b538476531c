/*
 * Stand-in for the platform's security subject, which cannot be had. The server lookup
 * interface only names it as a parameter type.
 */
package com.qualara.security.core;

public class Subject {
}
