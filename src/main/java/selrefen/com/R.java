package selrefen.com;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int textColor=0x7f010001;
        public static final int backgroundTransparent=0x7f010002;
    };
    public static final class drawable {
        public static final int black=0x7f020012;
        public static final int blue=0x7f020013;
        public static final int boy=0x7f020000;
        public static final int cyan=0x7f02001a;
        public static final int darkgray=0x7f020018;
        public static final int darkgray1=0x7f020019;
        public static final int divide=0x7f020001;
        public static final int fight=0x7f020002;
        public static final int girl=0x7f020003;
        public static final int green=0x7f020010;
        public static final int icon=0x7f020004;
        public static final int icon1=0x7f020005;
        public static final int lightgray=0x7f020014;
        public static final int lightgray1=0x7f020015;
        public static final int lightgray2=0x7f020016;
        public static final int lightgray3=0x7f020017;
        public static final int minus=0x7f020006;
        public static final int mult=0x7f020007;
        public static final int onerecord=0x7f020008;
        public static final int options=0x7f020009;
        public static final int plus=0x7f02000a;
        public static final int records=0x7f02000b;
        public static final int red=0x7f020011;
        public static final int slogan=0x7f02000c;
        public static final int statistics=0x7f02000d;
        public static final int white=0x7f02000e;
        public static final int white1=0x7f02000f;
    };
    public static final class id {
        public static final int TabHostChantList=0x7f060001;
        public static final int adView=0x7f060000;
        public static final int addend=0x7f060008;
        public static final int count_layout=0x7f060004;
        public static final int equal=0x7f06001a;
        public static final int eraser=0x7f06000c;
        public static final int fight=0x7f060002;
        public static final int inputGrid=0x7f06000a;
        public static final int listdesc=0x7f060018;
        public static final int listpic=0x7f060017;
        public static final int manaLayout=0x7f060016;
        public static final int mathLayout=0x7f060019;
        public static final int math_layout=0x7f060005;
        public static final int myCheckedTextView1=0x7f060021;
        public static final int next=0x7f06000b;
        public static final int num=0x7f06001f;
        public static final int numberSpinner=0x7f060013;
        public static final int operator=0x7f060007;
        public static final int recordList=0x7f06000f;
        public static final int result=0x7f060020;
        public static final int scopeSpinner=0x7f060012;
        public static final int settings=0x7f060011;
        public static final int start=0x7f060003;
        public static final int statistics=0x7f06000d;
        public static final int statisticsGrid=0x7f06000e;
        public static final int statisticsList=0x7f060010;
        public static final int subresult=0x7f06001c;
        public static final int sum=0x7f060009;
        public static final int summand=0x7f060006;
        public static final int text1=0x7f06001d;
        public static final int time=0x7f06001b;
        public static final int title=0x7f06001e;
        public static final int typeErrorSub=0x7f060015;
        public static final int typeSpinner=0x7f060014;
    };
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int managerlist_thumnail=0x7f030001;
        public static final int math_thumnail=0x7f030002;
        public static final int myspinner_dropdown=0x7f030003;
        public static final int recrod_thumnail=0x7f030004;
        public static final int simple_list_item_1_small=0x7f030005;
    };
    public static final class raw {
        public static final int error=0x7f040000;
        public static final int great=0x7f040001;
        public static final int right=0x7f040002;
    };
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int eraser=0x7f050006;
        public static final int fight=0x7f050001;
        public static final int next=0x7f050005;
        public static final int settings=0x7f050003;
        public static final int start=0x7f050004;
        public static final int statistics=0x7f050002;
    };
    public static final class styleable {
        public static final int[] net_youmi_android_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int net_youmi_android_AdView_backgroundColor = 0;
        public static final int net_youmi_android_AdView_textColor = 1;
        public static final int net_youmi_android_AdView_backgroundTransparent = 2;
    };
};
