package com.evdator.bt5066;

public final class R {
	private R() {
	}

	public static final class anim {
		public static final int push_bottom_in = 2130771968;
		public static final int push_bottom_in2 = 2130771969;
		public static final int push_bottom_out = 2130771970;

		private anim() {
		}
	}

	public static final class animator {
		public static final int fragment_slide_left_enter = 2130837504;
		public static final int fragment_slide_left_out = 2130837505;
		public static final int fragment_slide_right_enter = 2130837506;
		public static final int fragment_slide_right_exit = 2130837507;

		private animator() {
		}
	}

	public static final class attr {
		public static final int colors = 2130903040;
		public static final int coordinatorLayoutStyle = 2130903041;
		public static final int cornerRadius = 2130903042;
		public static final int direction = 2130903043;
		public static final int font = 2130903044;
		public static final int fontProviderAuthority = 2130903045;
		public static final int fontProviderCerts = 2130903046;
		public static final int fontProviderFetchStrategy = 2130903047;
		public static final int fontProviderFetchTimeout = 2130903048;
		public static final int fontProviderPackage = 2130903049;
		public static final int fontProviderQuery = 2130903050;
		public static final int fontStyle = 2130903051;
		public static final int fontWeight = 2130903052;
		public static final int gaps = 2130903053;
		public static final int horizonGap = 2130903054;
		public static final int isOpen = 2130903055;
		public static final int keylines = 2130903056;
		public static final int layout_anchor = 2130903057;
		public static final int layout_anchorGravity = 2130903058;
		public static final int layout_behavior = 2130903059;
		public static final int layout_dodgeInsetEdges = 2130903060;
		public static final int layout_insetEdge = 2130903061;
		public static final int layout_keyline = 2130903062;
		public static final int selectedIndex = 2130903063;
		public static final int shape = 2130903064;
		public static final int statusBarBackground = 2130903065;
		public static final int texts = 2130903066;
		public static final int themeColor = 2130903067;
		public static final int verticalGap = 2130903068;

		private attr() {
		}
	}

	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2130968576;

		private bool() {
		}
	}

	public static final class color {
		public static final int notification_action_color_filter = 2131034112;
		public static final int notification_icon_bg_color = 2131034113;
		public static final int notification_material_background_media_default_color = 2131034114;
		public static final int primary_text_default_material_dark = 2131034115;
		public static final int ripple_material_light = 2131034116;
		public static final int secondary_text_default_material_dark = 2131034117;
		public static final int secondary_text_default_material_light = 2131034118;

		private color() {
		}
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131099648;
		public static final int compat_button_inset_vertical_material = 2131099649;
		public static final int compat_button_padding_horizontal_material = 2131099650;
		public static final int compat_button_padding_vertical_material = 2131099651;
		public static final int compat_control_corner_material = 2131099652;
		public static final int notification_action_icon_size = 2131099653;
		public static final int notification_action_text_size = 2131099654;
		public static final int notification_big_circle_margin = 2131099655;
		public static final int notification_content_margin_start = 2131099656;
		public static final int notification_large_icon_height = 2131099657;
		public static final int notification_large_icon_width = 2131099658;
		public static final int notification_main_column_padding_top = 2131099659;
		public static final int notification_media_narrow_margin = 2131099660;
		public static final int notification_right_icon_size = 2131099661;
		public static final int notification_right_side_padding_top = 2131099662;
		public static final int notification_small_icon_background_padding = 2131099663;
		public static final int notification_small_icon_size_as_large = 2131099664;
		public static final int notification_subtext_size = 2131099665;
		public static final int notification_top_pad = 2131099666;
		public static final int notification_top_pad_large_text = 2131099667;

		private dimen() {
		}
	}

	public static final class drawable {
		public static final int bat_backimg = 2131165184;
		public static final int comm_bg = 2131165185;
		public static final int corners_bg = 2131165186;
		public static final int device_bg = 2131165187;
		public static final int ic_launcher = 2131165188;
		public static final int low_bat_backimg = 2131165189;
		public static final int notification_action_background = 2131165190;
		public static final int notification_bg = 2131165191;
		public static final int notification_bg_low = 2131165192;
		public static final int notification_bg_low_normal = 2131165193;
		public static final int notification_bg_low_pressed = 2131165194;
		public static final int notification_bg_normal = 2131165195;
		public static final int notification_bg_normal_pressed = 2131165196;
		public static final int notification_icon_background = 2131165197;
		public static final int notification_template_icon_bg = 2131165198;
		public static final int notification_template_icon_low_bg = 2131165199;
		public static final int notification_tile_bg = 2131165200;
		public static final int notify_panel_notification_icon_bg = 2131165201;
		public static final int setting_list_bg = 2131165202;

		private drawable() {
		}
	}

	public static final class id {
		public static final int AIR_History_Segment = 2131230720;
		public static final int Air_Pressure_Number = 2131230721;
		public static final int Air_hpa = 2131230722;
		public static final int Air_inHg = 2131230723;
		public static final int Air_mmHg = 2131230724;
		public static final int Air_uint_View = 2131230725;
		public static final int Alamr_SWitch = 2131230726;
		public static final int Alamr_SWitch1 = 2131230727;
		public static final int Alamr_SWitch2 = 2131230728;
		public static final int Alamr_SWitch3 = 2131230729;
		public static final int Avg_InDoor_Humidity = 2131230730;
		public static final int Avg_OutDoor_Humidity = 2131230731;
		public static final int Btn_back2mainFragment = 2131230732;
		public static final int CHILL_WIND_SPEED = 2131230733;
		public static final int Cancle_btn = 2131230734;
		public static final int DeviceBtn = 2131230735;
		public static final int IN_Temp_AVG = 2131230736;
		public static final int IN_Temp_DEV = 2131230737;
		public static final int IN_Temp_HEAT = 2131230738;
		public static final int IN_Temp_MAX = 2131230739;
		public static final int IN_Temp_MIN = 2131230740;
		public static final int InDoor_Humidity = 2131230741;
		public static final int Language_Btn = 2131230742;
		public static final int LastUpdate_Time = 2131230743;
		public static final int LeftBtn = 2131230744;
		public static final int LineChart_AIR = 2131230745;
		public static final int LineChart_RAIN = 2131230746;
		public static final int LineChart_UV = 2131230747;
		public static final int LowBatView = 2131230748;
		public static final int MAX_AIR_PRESSURE = 2131230749;
		public static final int MAX_WIND_SPEED = 2131230750;
		public static final int MIN_AIR_PRESSURE = 2131230751;
		public static final int MIN_WIND_SPEED = 2131230752;
		public static final int Max_InDoor_Humidity = 2131230753;
		public static final int Max_OutDoor_Humidity = 2131230754;
		public static final int Min_InDoor_Humidity = 2131230755;
		public static final int Min_OutDoor_Humidity = 2131230756;
		public static final int New_Name_TextField = 2131230757;
		public static final int OK_btn = 2131230758;
		public static final int OutDoor_Humidity = 2131230759;
		public static final int RAIN_DAILLY = 2131230760;
		public static final int RAIN_History_Segment = 2131230761;
		public static final int RAIN_TOTAL = 2131230762;
		public static final int RAIN_WEEKLY = 2131230763;
		public static final int RadioGroup_Air_Unit = 2131230764;
		public static final int RadioGroup_Rain_Unit = 2131230765;
		public static final int RadioGroup_Temp_CF = 2131230766;
		public static final int RadioGroup_Time_12_24H = 2131230767;
		public static final int RadioGroup_Wind_Unit = 2131230768;
		public static final int Rain_MM = 2131230769;
		public static final int Rain_Number = 2131230770;
		public static final int Rain_inch = 2131230771;
		public static final int Rain_uint_View = 2131230772;
		public static final int RightBtn = 2131230773;
		public static final int Share_Btn = 2131230774;
		public static final int Temp_AVG = 2131230775;
		public static final int Temp_C = 2131230776;
		public static final int Temp_DEV = 2131230777;
		public static final int Temp_F = 2131230778;
		public static final int Temp_HEAT = 2131230779;
		public static final int Temp_MAX = 2131230780;
		public static final int Temp_MIN = 2131230781;
		public static final int Tide_IndicationView = 2131230782;
		public static final int Time_12H = 2131230783;
		public static final int Time_24H = 2131230784;
		public static final int Top_Bar = 2131230785;
		public static final int UV_History_Segment = 2131230786;
		public static final int UV_Max = 2131230787;
		public static final int UV_Min = 2131230788;
		public static final int UV_Number = 2131230789;
		public static final int Unit_Btn = 2131230790;
		public static final int Unit_Setting_Title = 2131230791;
		public static final int Wind_KM = 2131230792;
		public static final int Wind_Speed_Number = 2131230793;
		public static final int Wind_bft = 2131230794;
		public static final int Wind_knots = 2131230795;
		public static final int Wind_m_s = 2131230796;
		public static final int Wind_mph = 2131230797;
		public static final int Wind_uint_View = 2131230798;
		public static final int abhadfasf = 2131230799;
		public static final int acdfa = 2131230800;
		public static final int action0 = 2131230801;
		public static final int action_container = 2131230802;
		public static final int action_divider = 2131230803;
		public static final int action_image = 2131230804;
		public static final int action_text = 2131230805;
		public static final int actions = 2131230806;
		public static final int activityRoot = 2131230807;
		public static final int all = 2131230808;
		public static final int asdfasfdht = 2131230809;
		public static final int async = 2131230810;
		public static final int blocking = 2131230811;
		public static final int bottom = 2131230812;
		public static final int btn_Add_New = 2131230813;
		public static final int btn_ChangeName = 2131230814;
		public static final int btn_Remove = 2131230815;
		public static final int btn_Setting = 2131230816;
		public static final int btn_cancel = 2131230817;
		public static final int cancel_action = 2131230818;
		public static final int center = 2131230819;
		public static final int center_horizontal = 2131230820;
		public static final int center_vertical = 2131230821;
		public static final int chronometer = 2131230822;
		public static final int circle = 2131230823;
		public static final int clip_horizontal = 2131230824;
		public static final int clip_vertical = 2131230825;
		public static final int current_wind_speed = 2131230826;
		public static final int current_wind_speed2 = 2131230827;
		public static final int ddd = 2131230828;
		public static final int dfdfa = 2131230829;
		public static final int dfdfdf12 = 2131230830;
		public static final int end = 2131230831;
		public static final int end_padder = 2131230832;
		public static final int fill = 2131230833;
		public static final int fill_horizontal = 2131230834;
		public static final int fill_vertical = 2131230835;
		public static final int forever = 2131230836;
		public static final int frag_Temp_Unit_in = 2131230837;
		public static final int frag_Temp_Unit_out = 2131230838;
		public static final int frag_temp_InTemp = 2131230839;
		public static final int frag_temp_OutTemp = 2131230840;
		public static final int horizon = 2131230841;
		public static final int horizontalScrollView1 = 2131230842;
		public static final int icon = 2131230843;
		public static final int icon_group = 2131230844;
		public static final int id_fragment = 2131230845;
		public static final int imageButton = 2131230846;
		public static final int imageButton10 = 2131230847;
		public static final int imageButton8 = 2131230848;
		public static final int imageButton9 = 2131230849;
		public static final int imageButton_Air = 2131230850;
		public static final int imageButton_Humidity = 2131230851;
		public static final int imageButton_Humidity_History = 2131230852;
		public static final int imageButton_Moon = 2131230853;
		public static final int imageButton_Rain = 2131230854;
		public static final int imageButton_Setting = 2131230855;
		public static final int imageButton_Temp = 2131230856;
		public static final int imageButton_Temp_History = 2131230857;
		public static final int imageButton_UV = 2131230858;
		public static final int imageButton_WIND = 2131230859;
		public static final int imageButton_Wind = 2131230860;
		public static final int imageMain_UV = 2131230861;
		public static final int imageView = 2131230862;
		public static final int imageView1 = 2131230863;
		public static final int imageView10 = 2131230864;
		public static final int imageView2 = 2131230865;
		public static final int imageView3 = 2131230866;
		public static final int imageView5 = 2131230867;
		public static final int imageView51 = 2131230868;
		public static final int imageView6 = 2131230869;
		public static final int imageView7 = 2131230870;
		public static final int imageView9 = 2131230871;
		public static final int imageViewA = 2131230872;
		public static final int imageViewQ = 2131230873;
		public static final int imageWind_Dir = 2131230874;
		public static final int in_door_history = 2131230875;
		public static final int indoor_temp_history_chat = 2131230876;
		public static final int info = 2131230877;
		public static final int italic = 2131230878;
		public static final int left = 2131230879;
		public static final int line1 = 2131230880;
		public static final int line3 = 2131230881;
		public static final int main_Title = 2131230882;
		public static final int media_actions = 2131230883;
		public static final int monn_imageView = 2131230884;
		public static final int moon_PhaseView = 2131230885;
		public static final int msg_MSG = 2131230886;
		public static final int msg_Title = 2131230887;
		public static final int none = 2131230888;
		public static final int normal = 2131230889;
		public static final int notification_background = 2131230890;
		public static final int notification_main_column = 2131230891;
		public static final int notification_main_column_container = 2131230892;
		public static final int out_door_history = 2131230893;
		public static final int outdoor_temp_history_chat = 2131230894;
		public static final int pop_layout = 2131230895;
		public static final int progressBar = 2131230896;
		public static final int radioButton5 = 2131230897;
		public static final int rect = 2131230898;
		public static final int right = 2131230899;
		public static final int right_icon = 2131230900;
		public static final int right_side = 2131230901;
		public static final int start = 2131230902;
		public static final int status_bar_latest_event_content = 2131230903;
		public static final int tag_transition_group = 2131230904;
		public static final int tempture_History_Segment = 2131230905;
		public static final int text = 2131230906;
		public static final int text2 = 2131230907;
		public static final int textView = 2131230908;
		public static final int textView1 = 2131230909;
		public static final int textView10 = 2131230910;
		public static final int textView11 = 2131230911;
		public static final int textView12 = 2131230912;
		public static final int textView121 = 2131230913;
		public static final int textView15 = 2131230914;
		public static final int textView16 = 2131230915;
		public static final int textView171 = 2131230916;
		public static final int textView172 = 2131230917;
		public static final int textView173 = 2131230918;
		public static final int textView174 = 2131230919;
		public static final int textView175 = 2131230920;
		public static final int textView176 = 2131230921;
		public static final int textView177 = 2131230922;
		public static final int textView178 = 2131230923;
		public static final int textView2 = 2131230924;
		public static final int textView3 = 2131230925;
		public static final int textView4 = 2131230926;
		public static final int textView5 = 2131230927;
		public static final int textView6 = 2131230928;
		public static final int textView7 = 2131230929;
		public static final int textView8 = 2131230930;
		public static final int textViewP = 2131230931;
		public static final int textView_WindDir = 2131230932;
		public static final int time = 2131230933;
		public static final int title = 2131230934;
		public static final int title_fragment = 2131230935;
		public static final int top = 2131230936;
		public static final int vertical = 2131230937;
		public static final int wind_direction = 2131230938;
		public static final int Degree = 2131230939;
		public static final int Font_Size = 2131230940;

		private id() {
		}
	}

	public static final class integer {
		public static final int cancel_button_image_alpha = 2131296256;
		public static final int status_bar_notification_info_maxnum = 2131296257;

		private integer() {

		}
	}

	public static final class layout {
		public static final int air_press_fragment = 2131361792;
		public static final int alarm_layout = 2131361793;
		public static final int alarm_temperature = 2131361794;
		public static final int buttom_fragment = 2131361795;
		public static final int change_name = 2131361796;
		public static final int humidity_fragment = 2131361797;
		public static final int main = 2131361798;
		public static final int main_fragment = 2131361799;
		public static final int menu_a = 2131361800;
		public static final int moon_fragment = 2131361801;
		public static final int msg_layout = 2131361802;
		public static final int my_camera_layout = 2131361803;
		public static final int notification_action = 2131361804;
		public static final int notification_action_tombstone = 2131361805;
		public static final int notification_media_action = 2131361806;
		public static final int notification_media_cancel_action = 2131361807;
		public static final int notification_template_big_media = 2131361808;
		public static final int notification_template_big_media_custom = 2131361809;
		public static final int notification_template_big_media_narrow = 2131361810;
		public static final int notification_template_big_media_narrow_custom = 2131361811;
		public static final int notification_template_custom_big = 2131361812;
		public static final int notification_template_icon_group = 2131361813;
		public static final int notification_template_lines_media = 2131361814;
		public static final int notification_template_media = 2131361815;
		public static final int notification_template_media_custom = 2131361816;
		public static final int notification_template_part_chronometer = 2131361817;
		public static final int notification_template_part_time = 2131361818;
		public static final int rain_fragment = 2131361819;
		public static final int setting_fragment = 2131361820;
		public static final int temperature_fragment = 2131361821;
		public static final int temperature_history_fragment = 2131361822;
		public static final int unit_setting_fragment = 2131361823;
		public static final int uv_fragment = 2131361824;
		public static final int wind_fragment = 2131361825;

		private layout() {
		}
	}

	public static final class mipmap {
		public static final int alarmclock = 2131427328;
		public static final int alarmview = 2131427329;
		public static final int back = 2131427330;
		public static final int backnew = 2131427331;
		public static final int battery_icon = 2131427332;
		public static final int bell = 2131427333;
		public static final int bell_1_2 = 2131427334;
		public static final int bell_2x = 2131427335;
		public static final int bws_flag = 2131427336;
		public static final int bws_humidity = 2131427337;
		public static final int bws_meter = 2131427338;
		public static final int bws_sun = 2131427339;
		public static final int bws_temp = 2131427340;
		public static final int bws_umeralla = 2131427341;
		public static final int c_sel = 2131427342;
		public static final int c_un = 2131427343;

		public static final int cell = 2131427344;
		public static final int clock = 2131427345;
		public static final int dashmoon = 2131427346;
		public static final int done = 2131427347;
		public static final int drop = 2131427348;
		public static final int drop_small = 2131427349;
		public static final int emptybutton = 2131427350;
		public static final int f_sel = 2131427351;
		public static final int f_un = 2131427352;
		public static final int fb = 2131427353;
		public static final int flag = 2131427354;
		public static final int flag_small = 2131427355;
		public static final int flashledoff = 2131427356;
		public static final int flashledon = 2131427357;
		public static final int flickr = 2131427358;
		public static final int humiditydash = 2131427359;
		public static final int instagram = 2131427360;
		public static final int line = 2131427361;
		public static final int line_0004_vector_smart_object = 2131427362;
		public static final int line_0005_vector_smart_object = 2131427363;
		public static final int logo = 2131427364;
		public static final int logoipad = 2131427365;
		public static final int meter = 2131427366;
		public static final int moon = 2131427367;
		public static final int moon_0 = 2131427368;
		public static final int moon_1 = 2131427369;
		public static final int moon_10 = 2131427370;
		public static final int moon_11 = 2131427371;
		public static final int moon_2 = 2131427372;
		public static final int moon_3 = 2131427373;
		public static final int moon_4 = 2131427374;
		public static final int moon_5 = 2131427375;
		public static final int moon_6 = 2131427376;
		public static final int moon_7 = 2131427377;
		public static final int moon_8 = 2131427378;
		public static final int moon_9 = 2131427379;
		public static final int sel = 2131427380;
		public static final int selected = 2131427381;
		public static final int sens1 = 2131427382;
		public static final int sens2 = 2131427383;
		public static final int sens3 = 2131427384;
		public static final int sens4 = 2131427385;
		public static final int sens5 = 2131427386;
		public static final int sens6 = 2131427387;
		public static final int set_alarm = 2131427388;
		public static final int side_menu = 2131427389;
		public static final int smalllogo = 2131427390;
		public static final int sun = 2131427391;
		public static final int swipe_to_update_but = 2131427392;
		public static final int t = 2131427393;
		public static final int temperaturedash = 2131427394;
		public static final int thermometer = 2131427395;
		public static final int twitter = 2131427396;
		public static final int umbrella = 2131427397;
		public static final int unselect = 2131427398;
		public static final int evdator_bg = 2131427399;
		public static final int evdator_sensorbg = 2131427400;
		public static final int weather = 2131427401;
		public static final int wind_direction_0 = 2131427402;
		public static final int wind_direction_1 = 2131427403;
		public static final int wind_direction_10 = 2131427404;
		public static final int wind_direction_11 = 2131427405;
		public static final int wind_direction_12 = 2131427406;
		public static final int wind_direction_13 = 2131427407;
		public static final int wind_direction_14 = 2131427408;
		public static final int wind_direction_15 = 2131427409;
		public static final int wind_direction_16 = 2131427410;
		public static final int wind_direction_2 = 2131427411;
		public static final int wind_direction_3 = 2131427412;
		public static final int wind_direction_4 = 2131427413;
		public static final int wind_direction_5 = 2131427414;
		public static final int wind_direction_6 = 2131427415;
		public static final int wind_direction_7 = 2131427416;
		public static final int wind_direction_8 = 2131427417;
		public static final int wind_direction_9 = 2131427418;

		private mipmap() {
		}
	}

	public static final class string {
		public static final int AIR_PRESSURE = 2131492864;
		public static final int AVG = 2131492865;
		public static final int AddNewDevice = 2131492866;
		public static final int Alarm = 2131492867;
		public static final int BACK = 2131492868;
		public static final int Blowing_To_North = 2131492869;
		public static final int CURRENT_AIR_PRESSURE = 2131492870;
		public static final int CURRENT_UV_INDEX = 2131492871;
		public static final int CURRENT_WIND_SPEED = 2131492872;
		public static final int Cancel = 2131492873;
		public static final int Change_Name = 2131492874;
		public static final int Connecting = 2131492875;
		public static final int Current_Rain = 2131492876;
		public static final int DAILLY = 2131492877;
		public static final int DEV = 2131492878;
		public static final int Date_Time = 2131492879;
		public static final int East = 2131492880;
		public static final int Empty = 2131492881;
		public static final int FIRSTCRESENT = 2131492882;
		public static final int FULLMOON = 2131492883;
		public static final int HEAT = 2131492884;
		public static final int HUMIDITY_HISTORY = 2131492885;
		public static final int Hardware_Battery_Stauts = 2131492886;
		public static final int High = 2131492887;
		public static final int INDOOR_HUMIDITY_HISTORY = 2131492888;
		public static final int INDOOR_TEMPERATURE = 2131492889;
		public static final int INDOOR_TEMPERATURE_HISTORY = 2131492890;
		public static final int INDOR_HUIMDITY = 2131492891;
		public static final int LASTCRESCENT = 2131492892;
		public static final int LASTQUARTER = 2131492893;
		public static final int Language = 2131492894;
		public static final int Last_Update = 2131492895;
		public static final int Low = 2131492896;
		public static final int MAX = 2131492897;
		public static final int MIN = 2131492898;
		public static final int MONTHLY = 2131492899;
		public static final int MOON_PHASE = 2131492900;
		public static final int Middle = 2131492901;
		public static final int NE = 2131492902;
		public static final int NEE = 2131492903;
		public static final int NEWMOON = 2131492904;
		public static final int NEW_MOON = 2131492905;
		public static final int NNE = 2131492906;
		public static final int NNW = 2131492907;
		public static final int NW = 2131492908;
		public static final int NWW = 2131492909;
		public static final int No_Data = 2131492910;
		public static final int North = 2131492911;
		public static final int NotConnect = 2131492912;
		public static final int OK = 2131492913;
		public static final int OUTDOOR_HUMIDITY = 2131492914;
		public static final int OUTDOOR_HUMIDITY_HISTORY = 2131492915;
		public static final int OUTDOOR_TEMPERATURE = 2131492916;
		public static final int OUTDOOR_TEMPERATURE_HISTORY = 2131492917;
		public static final int PleaseAddNewDevice = 2131492918;
		public static final int PleaseWait = 2131492919;
		public static final int Please_Input_NewName = 2131492920;
		public static final int RAIN = 2131492921;
		public static final int ReadData = 2131492922;
		public static final int Remove_device = 2131492923;
		public static final int SE = 2131492924;
		public static final int SEE = 2131492925;
		public static final int SET_TEMPERATURE_ALERT = 2131492926;
		public static final int SSE = 2131492927;
		public static final int SSW = 2131492928;
		public static final int SW = 2131492929;
		public static final int SWW = 2131492930;
		public static final int S_12H_24H = 2131492931;
		public static final int Scanning = 2131492932;
		public static final int Setting = 2131492933;
		public static final int Share_on_Social_Media = 2131492934;
		public static final int South = 2131492935;
		public static final int TEMPERATURE = 2131492936;
		public static final int TEMPERATURE_HISTORY = 2131492937;
		public static final int TIDE_INDICATION = 2131492938;
		public static final int TOTAL = 2131492939;
		public static final int UINT_C = 2131492940;
		public static final int UINT_F = 2131492941;
		public static final int UV_INDEX = 2131492942;
		public static final int Units = 2131492943;
		public static final int WANNINGGIBBOUS = 2131492944;
		public static final int WAXINGCRESENT = 2131492945;
		public static final int WAXINGGIBBOUS = 2131492946;
		public static final int WEEKLY = 2131492947;
		public static final int WIND = 2131492948;
		public static final int WIND_CHILL = 2131492949;
		public static final int West = 2131492950;
		public static final int app_name = 2131492951;
		public static final int hello_blank_fragment = 2131492952;
		public static final int hello_world = 2131492953;
		public static final int humidity = 2131492954;
		public static final int inch = 2131492955;
		public static final int mm = 2131492956;
		public static final int set_Alarm = 2131492957;
		public static final int status_bar_notification_info_overflow = 2131492958;
		public static final int temperature = 2131492959;
		public static final int todo = 2131492960;
		public static final int wind_direction = 2131492961;

		private string() {
		}
	}

	public static final class style {
		public static final int AnimBottom = 2131558400;
		public static final int AppBaseTheme = 2131558401;
		public static final int AppTheme = 2131558402;
		public static final int MyTheme = 2131558403;
		public static final int MyViewTheme = 2131558404;
		public static final int TextAppearance_Compat_Notification = 2131558405;
		public static final int TextAppearance_Compat_Notification_Info = 2131558406;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131558407;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131558408;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131558409;
		public static final int TextAppearance_Compat_Notification_Media = 2131558410;
		public static final int TextAppearance_Compat_Notification_Time = 2131558411;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131558412;
		public static final int TextAppearance_Compat_Notification_Title = 2131558413;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131558414;
		public static final int Widget_Compat_NotificationActionContainer = 2131558415;
		public static final int Widget_Compat_NotificationActionText = 2131558416;
		public static final int Widget_Support_CoordinatorLayout = 2131558417;

		private style() {
		}
	}

	public static final class styleable {

		public static final int[] CoordinatorLayout = { 2130903056, 2130903065 };
		public static final int CoordinatorLayout_keylines = 0;
		public static final int CoordinatorLayout_statusBarBackground = 1;
		public static final int[] CoordinatorLayout_Layout = { 16842931, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062 };
		public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		public static final int CoordinatorLayout_Layout_layout_anchor = 1;
		public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
		public static final int CoordinatorLayout_Layout_layout_behavior = 3;
		public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
		public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
		public static final int CoordinatorLayout_Layout_layout_keyline = 6;
		public static final int[] FontFamily = { 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050 };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130903044, 2130903051, 2130903052 };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int[] SegmentControl = { 16842901, 2130903040, 2130903042, 2130903043, 2130903053, 2130903054, 2130903063, 2130903066, 2130903068 };
		public static final int SegmentControl_android_textSize = 0;
		public static final int SegmentControl_colors = 1;
		public static final int SegmentControl_cornerRadius = 2;
		public static final int SegmentControl_direction = 3;
		public static final int SegmentControl_gaps = 4;
		public static final int SegmentControl_horizonGap = 5;
		public static final int SegmentControl_selectedIndex = 6;
		public static final int SegmentControl_texts = 7;
		public static final int SegmentControl_verticalGap = 8;
		public static final int[] slideswitch = { 2130903055, 2130903064, 2130903067 };
		public static final int slideswitch_isOpen = 0;
		public static final int slideswitch_shape = 1;
		public static final int slideswitch_themeColor = 2;

		private styleable() {
		}
	}
}
