/*
 * Describes a digits-only font over one texture, with a SPRITE_RATIO of 8. Each of '0' to '9' is
 * registered with four float values.
 */
package com.zalraro.oiltycoon_x;

import com.zalraro.slot.Font;
import com.zalraro.slot.GlTexture;

class BonusFontSmall extends Font {

    protected BonusFontSmall(GlTexture texture) {
        super(texture);
        SPRITE_RATIO=8;
        // Each digit's third value equals the next digit's first value. The second and fourth
        // values are the same for all ten digits.
        addCharacter('0',0f,0.0625f,0.046875f,0.46875f);
        addCharacter('1',0.046875f,0.0625f,0.0859375f,0.46875f);
        addCharacter('2',0.0859375f,0.0625f,0.1328125f,0.46875f);
        addCharacter('3',0.1328125f,0.0625f,0.1875f,0.46875f);
        addCharacter('4',0.1875f,0.0625f,0.234375f,0.46875f);
        addCharacter('5',0.234375f,0.0625f,0.2734375f,0.46875f);
        addCharacter('6',0.2734375f,0.0625f,0.3203125f,0.46875f);
        addCharacter('7',0.3203125f,0.0625f,0.3671875f,0.46875f);
        addCharacter('8',0.3671875f,0.0625f,0.4140625f,0.46875f);
        addCharacter('9',0.4140625f,0.0625f,0.4609375f,0.46875f);

    }
}
