/*
 * Gson type token for List<FileState>; getType() returns the parameterized list type.
 */
package dotc.mobi.swift.browser.helper;

import com.google.gson.reflect.TypeToken;

import dotc.mobi.swift.browser.entity.FileState;

import java.util.List;

final class FileStateListTypeToken6 extends TypeToken< List<FileState> > {
}
