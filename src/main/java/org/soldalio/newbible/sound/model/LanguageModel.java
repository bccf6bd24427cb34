package org.soldalio.newbible.sound.model;

/**
 * One speech language: a language tag such as "en-US", an optional voice name of the speech
 * engine ("" for the engine's own choice) and the name shown to the user. The id joins code and
 * voice, so two voices of one language stay apart.
 */
public class LanguageModel {

    private String name;
    private String code;
    private String voice;

    public LanguageModel(String name, String code, String voice) {
        this.name = name;
        this.code = code;
        this.voice = voice;
    }

    public String getId() {
        return code + ":" + voice;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getVoice() {
        return voice;
    }
}
