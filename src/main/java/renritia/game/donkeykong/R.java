package renritia.game.donkeykong;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int action_big=0x7f020000;
        public static final int action_big_down=0x7f020001;
        public static final int action_big_jump=0x7f020002;
        public static final int action_big_left=0x7f020003;
        public static final int action_big_right=0x7f020004;
        public static final int action_big_up=0x7f020005;
        public static final int am=0x7f020006;
        public static final int back=0x7f020007;
        public static final int bar1=0x7f020008;
        public static final int bar10=0x7f020009;
        public static final int bar11=0x7f02000a;
        public static final int bar12=0x7f02000b;
        public static final int bar13=0x7f02000c;
        public static final int bar14=0x7f02000d;
        public static final int bar15=0x7f02000e;
        public static final int bar16=0x7f02000f;
        public static final int bar17=0x7f020010;
        public static final int bar18=0x7f020011;
        public static final int bar19=0x7f020012;
        public static final int bar2=0x7f020013;
        public static final int bar20=0x7f020014;
        public static final int bar21=0x7f020015;
        public static final int bar22=0x7f020016;
        public static final int bar23=0x7f020017;
        public static final int bar24=0x7f020018;
        public static final int bar25=0x7f020019;
        public static final int bar26=0x7f02001a;
        public static final int bar27=0x7f02001b;
        public static final int bar3=0x7f02001c;
        public static final int bar4=0x7f02001d;
        public static final int bar5=0x7f02001e;
        public static final int bar6=0x7f02001f;
        public static final int bar7=0x7f020020;
        public static final int bar8=0x7f020021;
        public static final int bar9=0x7f020022;
        public static final int bridgedown1=0x7f020023;
        public static final int bridgedown2=0x7f020024;
        public static final int bridgedown3=0x7f020025;
        public static final int bridgeup=0x7f020026;
        public static final int colon=0x7f020027;
        public static final int game_a=0x7f020028;
        public static final int game_b=0x7f020029;
        public static final int game_close=0x7f02002a;
        public static final int game_open=0x7f02002b;
        public static final int hol1=0x7f02002c;
        public static final int hol2=0x7f02002d;
        public static final int hol3=0x7f02002e;
        public static final int hol4=0x7f02002f;
        public static final int hook1=0x7f020030;
        public static final int hook2=0x7f020031;
        public static final int hook3=0x7f020032;
        public static final int hook4=0x7f020033;
        public static final int hook5=0x7f020034;
        public static final int hook6=0x7f020035;
        public static final int hook7=0x7f020036;
        public static final int hook8=0x7f020037;
        public static final int ic_launcher=0x7f020038;
        public static final int kong0=0x7f020039;
        public static final int kong4=0x7f02003a;
        public static final int kong5=0x7f02003b;
        public static final int kong6=0x7f02003c;
        public static final int kongwalk1=0x7f02003d;
        public static final int kongwalk2=0x7f02003e;
        public static final int kongwalk3=0x7f02003f;
        public static final int lever0=0x7f020040;
        public static final int lever1=0x7f020041;
        public static final int life1=0x7f020042;
        public static final int life2=0x7f020043;
        public static final int life3=0x7f020044;
        public static final int love0=0x7f020045;
        public static final int love1=0x7f020046;
        public static final int mario1=0x7f020047;
        public static final int mario10=0x7f020048;
        public static final int mario11=0x7f020049;
        public static final int mario12=0x7f02004a;
        public static final int mario13=0x7f02004b;
        public static final int mario13a=0x7f02004c;
        public static final int mario14=0x7f02004d;
        public static final int mario15=0x7f02004e;
        public static final int mario16=0x7f02004f;
        public static final int mario17=0x7f020050;
        public static final int mario18=0x7f020051;
        public static final int mario19=0x7f020052;
        public static final int mario2=0x7f020053;
        public static final int mario20=0x7f020054;
        public static final int mario21=0x7f020055;
        public static final int mario3=0x7f020056;
        public static final int mario4=0x7f020057;
        public static final int mario5=0x7f020058;
        public static final int mario6=0x7f020059;
        public static final int mario7=0x7f02005a;
        public static final int mario8=0x7f02005b;
        public static final int mario9=0x7f02005c;
        public static final int marjump1=0x7f02005d;
        public static final int marjump4=0x7f02005e;
        public static final int marjump7=0x7f02005f;
        public static final int marjump8=0x7f020060;
        public static final int num0=0x7f020061;
        public static final int num1=0x7f020062;
        public static final int num2=0x7f020063;
        public static final int num3=0x7f020064;
        public static final int num4=0x7f020065;
        public static final int num5=0x7f020066;
        public static final int num6=0x7f020067;
        public static final int num7=0x7f020068;
        public static final int num8=0x7f020069;
        public static final int num9=0x7f02006a;
        public static final int pause=0x7f02006b;
        public static final int pm=0x7f02006c;
        public static final int segment0=0x7f02006d;
        public static final int segment1=0x7f02006e;
        public static final int segment2=0x7f02006f;
        public static final int segment3=0x7f020070;
        public static final int segment4=0x7f020071;
        public static final int showall=0x7f020072;
    }
    public static final class id {
        public static final int action_settings=0x7f090006;
        public static final int adView=0x7f090001;
        public static final int button_startGame=0x7f090003;
        public static final int game=0x7f090005;
        public static final int image_startGame=0x7f090004;
        public static final int layout_activity_main=0x7f090000;
        public static final int text_Scope=0x7f090002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class raw {
        public static final int barrel=0x7f040000;
        public static final int bonus=0x7f040001;
        public static final int fall=0x7f040002;
        public static final int hit=0x7f040003;
        public static final int jump=0x7f040004;
        public static final int over=0x7f040005;
        public static final int step=0x7f040006;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
        public static final int menu_exit=0x7f060007;
        public static final int menu_pause=0x7f060005;
        public static final int menu_resume=0x7f060006;
        public static final int menu_sound_off=0x7f060004;
        public static final int menu_sound_on=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
}
