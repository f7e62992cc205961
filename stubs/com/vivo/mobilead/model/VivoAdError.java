/*
 * Stand-in for the vivo ad SDK's error, which ships outside the registries reached here.
 */
package com.vivo.mobilead.model;

public class VivoAdError {
}
