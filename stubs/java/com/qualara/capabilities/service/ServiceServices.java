/*
 * Stand-in for the platform's service registry, which cannot be had. It answers the endpoint
 * of a named service from a setting: the system property "qualara.service.<name>", else the
 * entry <name> of the properties file named by the system property "qualara.services".
 * For example: -Dqualara.service.repository/ContentRepository=http://localhost:8089/ContentRepository
 */
package com.qualara.capabilities.service;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class ServiceServices {

    /** Returns the endpoint of the named service, or null when no setting names it. */
    public static URL getURL(String name) {
        String address = System.getProperty("qualara.service." + name);
        String file = System.getProperty("qualara.services");
        if (address == null && file != null) {
            Properties services = new Properties();
            try (InputStream in = new FileInputStream(file)) {
                services.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
            address = services.getProperty(name);
        }
        if (address == null) {
            return null;
        }
        try {
            return new URL(address);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("bad endpoint for " + name + ": " + address, e);
        }
    }
}
