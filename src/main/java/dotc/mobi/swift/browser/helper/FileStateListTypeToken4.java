/*
 * Gson type token for List<FileState>, used to read JSON arrays of FileState.
 */
package dotc.mobi.swift.browser.helper;

import com.google.gson.reflect.TypeToken;

import dotc.mobi.swift.browser.entity.FileState;

import java.util.List;

final class FileStateListTypeToken4 extends TypeToken< List<FileState> > {
}
