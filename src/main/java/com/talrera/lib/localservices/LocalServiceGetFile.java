package com.talrera.lib.localservices;

import java.io.File;

/**
 * EventBus event: a file was uploaded to the local service and saved.
 */
public class LocalServiceGetFile {

    public File file;
}
