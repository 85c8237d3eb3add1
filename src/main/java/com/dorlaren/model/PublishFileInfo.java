/*
 * Pairs a file name with the id of the user who publishes it.
 */
package com.dorlaren.model;

public class PublishFileInfo {
    public String fileName;
    public String userId;
}
