package com.evveza.adreader;

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.service.api.action.ActionUrl;

import java.io.IOException;

import appserver.AppServer;

/**
 * The app as the start command runs it (`@Config(application = StandInApplication.class)`): the
 * app-server stand-in is up and the app's API points at it before the Application starts, as the
 * server is there before the app on a device. A test rule on it uses this server.
 */
public class StandInApplication extends EvveZaApplication {

    AppServer server;

    @Override
    public void onCreate() {
        try {
            server = AppServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty(ActionUrl.BASE_PROPERTY, server.getBaseUrl());
        super.onCreate();
    }
}
