package studio.norvavel.library.music;

public final class R
{
	private R()
	{
		
	}

	public static final class drawable
	{
		public static int menu_music = 0x7f0800e2;
		public static int music_off = 0x7f0800ea;
		public static int music_off_button = 0x7f0800eb;
		public static int music_off_press = 0x7f0800ec;
		public static int music_on = 0x7f0800ed;
		public static int music_on_button = 0x7f0800ee;
		public static int music_on_press = 0x7f0800ef;
		
		private drawable()
		{
			
		}
	}
	
	
	public static final class string
	{
		public static int label_play_music_default = 0x7f100098;
		public static int label_play_music_default12 = 0x7f100099;
		public static int label_play_music_default13 = 0x7f10009a;
		public static int label_play_music_default2 = 0x7f10009b;
		public static int label_play_music_default3 = 0x7f10009c;
		public static int label_play_music_default4 = 0x7f10009d;
		public static int label_play_music_default5 = 0x7f10009e;
		public static int label_play_music_happy_random = 0x7f10009f;
		public static int label_play_music_none = 0x7f1000a0;
		public static int label_play_music_random = 0x7f1000a1;
		public static int menu_sound = 0x7f100155;
		public static int setup_label_music = 0x7f100197;
		public static int setup_label_sound = 0x7f100198;
		public static int title_change_music = 0x7f10019e;
		
		private string()
		{
			
		}
	}
	
	
	public static final class raw
	{
		public static int button_click = 0x7f0f0000;
		public static int cataclysmic_molten_core = 0x7f0f0002;
		public static int chinese_new_year = 0x7f0f0003;
		public static int first_steps = 0x7f0f0005;
		public static int get_outside = 0x7f0f0006;
		public static int refresh_blackout_harp1 = 0x7f0f0009;
		public static int spring_in_my_step = 0x7f0f000a;
		public static int switch_activity = 0x7f0f000b;
		public static int switch_option = 0x7f0f000c;
		public static int wedding_invitation = 0x7f0f000d;
		public static int xmas = 0x7f0f000e;
		
		private raw()
		{
			
		}
	}
	
	
}
