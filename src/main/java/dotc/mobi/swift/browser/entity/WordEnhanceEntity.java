package dotc.mobi.swift.browser.entity;

import java.util.List;

/**
 * Words offered to speed up typing in the search box, read with Gson from the input enhance
 * config.
 */
public class WordEnhanceEntity {
    private List<String> words;

    public List<String> getWords() {
        return words;
    }
}
