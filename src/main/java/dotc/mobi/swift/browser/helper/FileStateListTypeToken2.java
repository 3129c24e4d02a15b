/*
 * Gson type token for List<FileState>, keeping the element type at runtime for deserialization.
 */
package dotc.mobi.swift.browser.helper;

import com.google.gson.reflect.TypeToken;

import dotc.mobi.swift.browser.entity.FileState;

import java.util.List;

final class FileStateListTypeToken2 extends TypeToken< List<FileState> > {
}
