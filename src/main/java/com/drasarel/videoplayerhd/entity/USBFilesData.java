/*
 * Declares an empty class that carries no fields or behaviour.
 */
package com.drasarel.videoplayerhd.entity;

public class USBFilesData
{
}
