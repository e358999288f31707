package com.jaltalor.candyempire;

public final class R {
    public static final class array {
        public static final int Locations=0x7f060000;
        public static final int candies=0x7f060001;
        public static final int game_types_array=0x7f060002;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int background=0x7f040001;
        public static final int button_color=0x7f040002;
        public static final int green=0x7f040006;
        public static final int headerbg=0x7f040004;
        public static final int hr=0x7f040007;
        public static final int locationTitle=0x7f040009;
        public static final int red=0x7f040005;
        public static final int regularText=0x7f040003;
        public static final int title=0x7f040000;
        public static final int userHighlight=0x7f040008;
    }
    public static final class dimen {
        public static final int text=0x7f050001;
        public static final int textSize=0x7f050000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int background2=0x7f020001;
        public static final int background3=0x7f020002;
        public static final int background4=0x7f020003;
        public static final int backpack=0x7f020004;
        public static final int basket=0x7f020005;
        public static final int basket2=0x7f020006;
        public static final int black_btn=0x7f020007;
        public static final int blackbluebackpack=0x7f020008;
        public static final int blue_btn=0x7f020009;
        public static final int blue_btn2=0x7f02000a;
        public static final int button_bg=0x7f02000b;
        public static final int buttonbg1=0x7f02000c;
        public static final int green_btn=0x7f02000d;
        public static final int ic_launcher=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int jar=0x7f020010;
        public static final int red_btn=0x7f020011;
        public static final int shop=0x7f020012;
        public static final int titlescreen=0x7f020013;
        public static final int titlescreenlg=0x7f020014;
        public static final int truck=0x7f020015;
        public static final int truck2=0x7f020016;
        public static final int warehouse=0x7f020017;
        public static final int warehouse2=0x7f020018;
        public static final int wheelbarrow=0x7f020019;
        public static final int yellow_btn=0x7f02001a;
    }
    public static final class id {
        public static final int LBdays=0x7f090049;
        public static final int LBfunds=0x7f09004a;
        public static final int LBname=0x7f090048;
        public static final int LBpos=0x7f090047;
        public static final int SCdays=0x7f090056;
        public static final int SCscore=0x7f090057;
        public static final int adLayout=0x7f090050;
        public static final int adView=0x7f090000;
        public static final int btnBack=0x7f090065;
        public static final int btnBank=0x7f09003c;
        public static final int btnBankDeposit=0x7f090010;
        public static final int btnBankLoan=0x7f090006;
        public static final int btnBankPay=0x7f090009;
        public static final int btnBankWithdrawl=0x7f09000e;
        public static final int btnBuy=0x7f09006d;
        public static final int btnContinue=0x7f09004e;
        public static final int btnGOleaderboard=0x7f090029;
        public static final int btnGOnewgame=0x7f09002a;
        public static final int btnInventory=0x7f09003a;
        public static final int btnLBSubmit=0x7f090046;
        public static final int btnLocations=0x7f09003b;
        public static final int btnNew=0x7f09004d;
        public static final int btnNext=0x7f090066;
        public static final int btnQuit=0x7f09004f;
        public static final int btnSCclear=0x7f090055;
        public static final int btnSell=0x7f090068;
        public static final int btnShop=0x7f090039;
        public static final int buyItem=0x7f090067;
        public static final int centerLayout=0x7f090033;
        public static final int dBuyLBtm=0x7f09001a;
        public static final int dBuyLMid=0x7f090017;
        public static final int dBuyLTop=0x7f090012;
        public static final int dSellLBtm=0x7f090061;
        public static final int dSellLMid=0x7f09005e;
        public static final int dSellLTop=0x7f090059;
        public static final int dialogBtnBuyMax=0x7f090019;
        public static final int dialogBtnCancel=0x7f09001c;
        public static final int dialogBtnOK=0x7f09001b;
        public static final int dialogBtnSellMax=0x7f090060;
        public static final int dialogSellBtnCancel=0x7f090063;
        public static final int dialogSellBtnOK=0x7f090062;
        public static final int dlblSell=0x7f090058;
        public static final int dtxtSellCandyName=0x7f09005a;
        public static final int dtxtSellPrice=0x7f09005b;
        public static final int dtxtSellQty=0x7f09005d;
        public static final int dtxtSellQtyLbl=0x7f09005c;
        public static final int editBankDepositAmount=0x7f09000f;
        public static final int editBankPayAmount=0x7f09000a;
        public static final int editBankWithdrawlAmount=0x7f09000d;
        public static final int editNumber=0x7f090018;
        public static final int editSellNumber=0x7f09005f;
        public static final int game_types_spinner=0x7f090042;
        public static final int gridView1=0x7f09003d;
        public static final int header=0x7f090001;
        public static final int itemDescription=0x7f090041;
        public static final int itemPrice=0x7f090040;
        public static final int iv1=0x7f09003e;
        public static final int lSc=0x7f090051;
        public static final int layoutBB=0x7f090032;
        public static final int layoutFTBTN=0x7f090064;
        public static final int layoutHS=0x7f090031;
        public static final int layoutLBbtns=0x7f090045;
        public static final int layoutMainMenu=0x7f09004c;
        public static final int layoutSCbtn=0x7f090054;
        public static final int layoutTB=0x7f090038;
        public static final int lblBuy=0x7f090011;
        public static final int lblGOdays=0x7f09001f;
        public static final int lblGOdebt=0x7f090023;
        public static final int lblGOdeposits=0x7f090025;
        public static final int lblGOfunds=0x7f090021;
        public static final int lblGOscore=0x7f090027;
        public static final int listCandy=0x7f09004b;
        public static final int listLeaders=0x7f090044;
        public static final int listScores=0x7f090053;
        public static final int relDebt=0x7f090007;
        public static final int relFunds=0x7f09000b;
        public static final int relLoan=0x7f090004;
        public static final int sep=0x7f090052;
        public static final int textLine=0x7f09006a;
        public static final int textView1=0x7f090002;
        public static final int textView2=0x7f090034;
        public static final int textView3=0x7f090036;
        public static final int th=0x7f090043;
        public static final int tv1=0x7f09003f;
        public static final int txtAdvisor=0x7f090035;
        public static final int txtBankDebt=0x7f090008;
        public static final int txtBankFunds=0x7f09000c;
        public static final int txtBankLoan=0x7f090005;
        public static final int txtBuyCandyName=0x7f090013;
        public static final int txtBuyPrice=0x7f090014;
        public static final int txtBuyQty=0x7f090016;
        public static final int txtBuyQtyLbl=0x7f090015;
        public static final int txtDay=0x7f09002c;
        public static final int txtGOTitle=0x7f09001d;
        public static final int txtGOdays=0x7f090020;
        public static final int txtGOdebt=0x7f090024;
        public static final int txtGOdeposits=0x7f090026;
        public static final int txtGOfunds=0x7f090022;
        public static final int txtGOscore=0x7f090028;
        public static final int txtGameOver=0x7f09001e;
        public static final int txtGamelog=0x7f090037;
        public static final int txtHelp=0x7f090030;
        public static final int txtInterest=0x7f090003;
        public static final int txtLBuyQty=0x7f09006c;
        public static final int txtLPrice=0x7f09006b;
        public static final int txtLSellQty=0x7f090069;
        public static final int txtLocation=0x7f09002b;
        public static final int valDay=0x7f09002d;
        public static final int valFunds=0x7f09002f;
        public static final int valInventory=0x7f09002e;
    }
    public static final class layout {
        public static final int ad_example=0x7f030000;
        public static final int bank=0x7f030001;
        public static final int buy_dialog=0x7f030002;
        public static final int ending=0x7f030003;
        public static final int header=0x7f030004;
        public static final int help=0x7f030005;
        public static final int home=0x7f030006;
        public static final int inventory=0x7f030007;
        public static final int inventory_item=0x7f030008;
        public static final int leaderboard=0x7f030009;
        public static final int leaderboard_row=0x7f03000a;
        public static final int locations_list=0x7f03000b;
        public static final int locations_row=0x7f03000c;
        public static final int main=0x7f03000d;
        public static final int main_menu=0x7f03000e;
        public static final int my_scores=0x7f03000f;
        public static final int my_scores_row=0x7f030010;
        public static final int scores=0x7f030011;
        public static final int sell_dialog=0x7f030012;
        public static final int shop=0x7f030013;
        public static final int shop_list_item=0x7f030014;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int day=0x7f070002;
        public static final int hello=0x7f070000;
        public static final int inventory_=0x7f070003;
    }
    public static final class style {
        public static final int ButtonText=0x7f080000;
        public static final int CandyEmpire=0x7f080001;
        public static final int MyDefaultText=0x7f080002;
        public static final int MyListView=0x7f080004;
        public static final int MyMediumText=0x7f080003;
    }
}
