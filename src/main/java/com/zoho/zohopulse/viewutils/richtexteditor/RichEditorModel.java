/*
 * Holds nine independent style flags, each with a getter and a setter, all false when the model is
 * created. Nothing ties the flags together, so bullet and number, for example, can both be true at
 * once.
 */
package com.zoho.zohopulse.viewutils.richtexteditor;

/**
 * The styles on at the editor's cursor, which the formatting bar shows as on or off.
 */
public class RichEditorModel {
    private boolean bold;
    private boolean italic;
    private boolean underline;
    private boolean strike;
    private boolean highlight;
    private boolean code;
    private boolean blockQuote;
    private boolean bullet;
    private boolean number;

    public boolean isBold() {
        return bold;
    }

    /**
     * The setters only store the value and notify nothing. The formatting bar reflects a change
     * only when it reads the flags again.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isStrike() {
        return strike;
    }

    public void setStrike(boolean strike) {
        this.strike = strike;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public boolean isBlockQuote() {
        return blockQuote;
    }

    public void setBlockQuote(boolean blockQuote) {
        this.blockQuote = blockQuote;
    }

    public boolean isBullet() {
        return bullet;
    }

    public void setBullet(boolean bullet) {
        this.bullet = bullet;
    }

    public boolean isNumber() {
        return number;
    }

    public void setNumber(boolean number) {
        this.number = number;
    }
}
