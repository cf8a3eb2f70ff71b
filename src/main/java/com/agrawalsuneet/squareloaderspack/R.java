package com.agrawalsuneet.squareloaderspack;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int musicplayer_animDuration = 0x7f0401a3;
        public static final int musicplayer_delayDuration = 0x7f0401a4;
        public static final int musicplayer_interpolator = 0x7f0401a5;
        public static final int musicplayer_isSingleColor = 0x7f0401a6;
        public static final int musicplayer_noOfDots = 0x7f0401a7;
        public static final int musicplayer_rectColor = 0x7f0401a8;
        public static final int musicplayer_rectColorsArray = 0x7f0401a9;
        public static final int musicplayer_rectDistance = 0x7f0401aa;
        public static final int musicplayer_rectHeight = 0x7f0401ab;
        public static final int musicplayer_rectWidth = 0x7f0401ac;
        public static final int rectColor = 0x7f0401ec;
        public static final int rectHeight = 0x7f0401ed;
        public static final int rectWidth = 0x7f0401ee;
        public static final int rotatingsquare_animDuration = 0x7f0401f2;
        public static final int rotatingsquare_sqaureColor = 0x7f0401f3;
        public static final int rotatingsquare_squareSideLength = 0x7f0401f4;
        public static final int rotatingsquare_strokeWidth = 0x7f0401f5;
        public static final int squareColor = 0x7f040215;
        public static final int squareLength = 0x7f040216;
        public static final int squaregrid_animDelay = 0x7f040217;
        public static final int squaregrid_animDuration = 0x7f040218;
        public static final int squaregrid_interpolator = 0x7f040219;
        public static final int squaregrid_sqaureColor = 0x7f04021a;
        public static final int squaregrid_squareCount = 0x7f04021b;
        public static final int squaregrid_squareLength = 0x7f04021c;
        public static final int wave_animDuration = 0x7f040291;
        public static final int wave_delayDuration = 0x7f040292;
        public static final int wave_interpolator = 0x7f040293;
        public static final int wave_isSingleColor = 0x7f040294;
        public static final int wave_noOfDots = 0x7f040295;
        public static final int wave_rectColor = 0x7f040296;
        public static final int wave_rectColorsArray = 0x7f040297;
        public static final int wave_rectDistance = 0x7f040298;
        public static final int wave_rectHeight = 0x7f040299;
        public static final int wave_rectWidth = 0x7f04029a;
        public static final int zipzap_animDuration = 0x7f0402a8;
        public static final int zipzap_firstSquareColor = 0x7f0402a9;
        public static final int zipzap_forthSquareColor = 0x7f0402aa;
        public static final int zipzap_fromScale = 0x7f0402ab;
        public static final int zipzap_secondSquareColor = 0x7f0402ac;
        public static final int zipzap_squareLength = 0x7f0402ad;
        public static final int zipzap_startLoadingDefault = 0x7f0402ae;
        public static final int zipzap_thirdSquareColor = 0x7f0402af;
        public static final int zipzap_toScale = 0x7f0402b0;

        private attr() {
        }
    }

    public static final class color {
        public static final int blue = 0x7f060022;
        public static final int green = 0x7f060056;
        public static final int grey = 0x7f060057;
        public static final int red = 0x7f060097;

        private color() {
        }
    }

    public static final class styleable {
        public static final int[] MusicPlayerLoader = {
                0x7f0401a3, 0x7f0401a4, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7,
                0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ab, 0x7f0401ac
        };
        public static final int MusicPlayerLoader_musicplayer_animDuration = 0;
        public static final int MusicPlayerLoader_musicplayer_delayDuration = 1;
        public static final int MusicPlayerLoader_musicplayer_interpolator = 2;
        public static final int MusicPlayerLoader_musicplayer_isSingleColor = 3;
        public static final int MusicPlayerLoader_musicplayer_noOfDots = 4;
        public static final int MusicPlayerLoader_musicplayer_rectColor = 5;
        public static final int MusicPlayerLoader_musicplayer_rectColorsArray = 6;
        public static final int MusicPlayerLoader_musicplayer_rectDistance = 7;
        public static final int MusicPlayerLoader_musicplayer_rectHeight = 8;
        public static final int MusicPlayerLoader_musicplayer_rectWidth = 9;
        public static final int[] RectangleView = {
                0x7f0401ec, 0x7f0401ed, 0x7f0401ee
        };
        public static final int RectangleView_rectColor = 0;
        public static final int RectangleView_rectHeight = 1;
        public static final int RectangleView_rectWidth = 2;
        public static final int[] RotatingSquareLoader = {
                0x7f0401f2, 0x7f0401f3, 0x7f0401f4, 0x7f0401f5
        };
        public static final int RotatingSquareLoader_rotatingsquare_animDuration = 0;
        public static final int RotatingSquareLoader_rotatingsquare_sqaureColor = 1;
        public static final int RotatingSquareLoader_rotatingsquare_squareSideLength = 2;
        public static final int RotatingSquareLoader_rotatingsquare_strokeWidth = 3;
        public static final int[] SquareGridLoader = {
                0x7f040217, 0x7f040218, 0x7f040219,
                0x7f04021a, 0x7f04021b, 0x7f04021c
        };
        public static final int SquareGridLoader_squaregrid_animDelay = 0;
        public static final int SquareGridLoader_squaregrid_animDuration = 1;
        public static final int SquareGridLoader_squaregrid_interpolator = 2;
        public static final int SquareGridLoader_squaregrid_sqaureColor = 3;
        public static final int SquareGridLoader_squaregrid_squareCount = 4;
        public static final int SquareGridLoader_squaregrid_squareLength = 5;
        public static final int[] SquareView = {
                0x7f040215, 0x7f040216
        };
        public static final int SquareView_squareColor = 0;
        public static final int SquareView_squareLength = 1;
        public static final int[] WaveLoader = {
                0x7f040291, 0x7f040292, 0x7f040293, 0x7f040294, 0x7f040295,
                0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299, 0x7f04029a
        };
        public static final int WaveLoader_wave_animDuration = 0;
        public static final int WaveLoader_wave_delayDuration = 1;
        public static final int WaveLoader_wave_interpolator = 2;
        public static final int WaveLoader_wave_isSingleColor = 3;
        public static final int WaveLoader_wave_noOfDots = 4;
        public static final int WaveLoader_wave_rectColor = 5;
        public static final int WaveLoader_wave_rectColorsArray = 6;
        public static final int WaveLoader_wave_rectDistance = 7;
        public static final int WaveLoader_wave_rectHeight = 8;
        public static final int WaveLoader_wave_rectWidth = 9;
        public static final int[] ZipZapLoader = {
                0x7f0402a8, 0x7f0402a9, 0x7f0402aa, 0x7f0402ab, 0x7f0402ac,
                0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0
        };
        public static final int ZipZapLoader_zipzap_animDuration = 0;
        public static final int ZipZapLoader_zipzap_firstSquareColor = 1;
        public static final int ZipZapLoader_zipzap_forthSquareColor = 2;
        public static final int ZipZapLoader_zipzap_fromScale = 3;
        public static final int ZipZapLoader_zipzap_secondSquareColor = 4;
        public static final int ZipZapLoader_zipzap_squareLength = 5;
        public static final int ZipZapLoader_zipzap_startLoadingDefault = 6;
        public static final int ZipZapLoader_zipzap_thirdSquareColor = 7;
        public static final int ZipZapLoader_zipzap_toScale = 8;

        private styleable() {
        }
    }
}
