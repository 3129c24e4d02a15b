/*
 * An empty package-private class that declares no fields or methods.
 */
package dotc.mobi.swift.browser.download;

class Placeholder{}
