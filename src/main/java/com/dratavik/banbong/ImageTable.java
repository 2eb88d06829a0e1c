/*
 * Builds one fixed list of game images and hands it to the TextureSet base class. Each entry tags
 * a picture with a group number from 0 to 17 and gives its size. Bubbles, explosion and fire
 * frames, buttons, stage backgrounds, level-select art and dialog boxes all share this one list.
 * The only work happens in the constructor: it fills a local array literal and passes it once to
 * setFrames, so the set is complete as soon as the object exists. Nothing is loaded or changed
 * later in this class.
 */
package com.dratavik.banbong;

import com.engine.core.gl.Texture;
import com.engine.core.gl.TextureSet;

/**
 * Declares no fields of its own. Every entry lives in the inherited TextureSet, which the
 * constructor fills. Being final, no subclass can add or replace entries, so the list below is the
 * whole table.
 */
public final class ImageTable extends TextureSet {

	public ImageTable() {
		//每个Texture：纹理组编号、图片文件名、图片宽高，以及所在纹理的宽高
		Texture[] textures = new Texture[] {
				new Texture(8, "blue.png", 48, 48, 64f, 64f),
				new Texture(0, "brown.png", 48, 48, 64f, 64f),
				new Texture(8, "green.png", 48, 48, 64f, 64f),
				new Texture(8, "orange.png", 48, 48, 64f, 64f),
				new Texture(8, "purple.png", 48, 48, 64f, 64f),
				new Texture(8, "rose.png", 48, 48, 64f, 64f),
				new Texture(0, "white.png", 48, 48, 64f, 64f),
				new Texture(8, "yellow.png", 48, 48, 64f, 64f),
				new Texture(4, "direction_f.png", 192, 89, 256f, 128f),
				new Texture(1, "bomb_7.png", 193, 164, 256f, 256f), //炸弹泡泡爆炸效果
				new Texture(1, "bomb_1.png", 193, 164, 256f, 256f),
				new Texture(1, "bomb_2.png", 193, 164, 256f, 256f),
				new Texture(1, "bomb_3.png", 193, 164, 256f, 256f),
				new Texture(1, "bomb_4.png", 193, 164, 256f, 256f),
				new Texture(16, "light.png", 480, 216, 512f, 256f),
				new Texture(16, "light1.png", 480, 216, 512f, 256f),
				new Texture(1, "bomb.png", 48, 48, 64f, 64f), //炸弹泡泡
				new Texture(1, "stone.png", 48, 48, 64f, 64f), //石头泡泡
				new Texture(1, "same.png", 48, 48, 64f, 64f), // Same泡泡
				new Texture(1, "with.png", 48, 48, 64f, 64f), //WITH泡泡
				new Texture(1, "fire.png", 48, 48, 64f, 64f), //火焰泡泡
				new Texture(10, "stage_l1.png", 317, 82, 512f, 128f),
				new Texture(10, "stage_l2.png", 317, 82, 512f, 128f),
				new Texture(9, "cover_bg.jpg", 480, 800, 512f, 1024f),
				new Texture(16, "cover_bubble.png", 236, 147, 256f, 256f),
				new Texture(16, "playadvanced_1.png", 182, 182, 256f, 256f),
				new Texture(16, "playadvanced_2.png", 182, 182, 256f, 256f),
				new Texture(16, "playclassic_1.png", 180, 180, 256f, 256f),
				new Texture(16, "playclassic_2.png", 180, 180, 256f, 256f),
				new Texture(3, "pressure.png", 480, 640, 512f, 1024f),
				new Texture(13, "stage_bg3.jpg", 480, 800, 512f, 1024f),
				new Texture(0, "restart_1.png", 96, 104, 128f, 128f), //重新开始游戏按钮
				new Texture(0, "restart_2.png", 96, 104, 128f, 128f),
				new Texture(0, "restore_1.png", 171, 182, 256f, 256f),
				new Texture(0, "restore_2.png", 171, 182, 256f, 256f),
				new Texture(3, "direction.png", 220, 220, 256f, 256f),
				new Texture(0, "exit_1.png", 96, 104, 128f, 128f), //退出游戏按钮
				new Texture(0, "exit_2.png", 96, 104, 128f, 128f),
				new Texture(0, "bg_black2.png", 480, 800, 512f, 1024f),
				new Texture(17, "style_pressed.png", 433, 175, 512f, 256f),
				new Texture(0, "gravel1.png", 19, 19, 32f, 32f),
				new Texture(1, "fire_burning_1.png", 139, 153, 256f, 256f), //火焰燃烧效果
				new Texture(1, "fire_burning_2.png", 139, 153, 256f, 256f),
				new Texture(1, "fire_burning_3.png", 139, 153, 256f, 256f),
				new Texture(1, "fire_burning_4.png", 139, 153, 256f, 256f),
				new Texture(1, "fire_burning_5.png", 139, 153, 256f, 256f),
				new Texture(1, "fire_burning_6.png", 139, 153, 256f, 256f),
				new Texture(1, "fire_burning_7.png", 139, 153, 256f, 256f),
				new Texture(0, "gravel2.png", 19, 19, 32f, 32f),
				new Texture(0, "gravel3.png", 19, 19, 32f, 32f),
				new Texture(16, "light2.png", 480, 216, 512f, 256f),
				new Texture(16, "flash_m.png", 32, 32, 32f, 32f),
				new Texture(16, "flash_s.png", 25, 25, 32f, 32f),
				new Texture(16, "backgroundMusic_1.png", 48, 48, 64f, 64f), //背景音乐按钮
				new Texture(3, "game_bg1.jpg", 480, 800, 512f, 1024f),
				new Texture(3, "game_bg2.png", 480, 114, 512f, 128f),
				new Texture(0, "gameover_ice.png", 58, 58, 64f, 64f),
				new Texture(0, "gameover_ice_highlight.png", 58, 58, 64f, 64f),
				new Texture(11, "stage_bg1.jpg", 480, 800, 512f, 1024f),
				new Texture(0, "highlight.png", 48, 48, 64f, 64f),
				new Texture(1, "bomb_5.png", 193, 164, 256f, 256f),
				new Texture(16, "backgroundMusic_2.png", 48, 48, 64f, 64f),
				new Texture(10, "stage_num3.png", 290, 36), //关卡选择图形数字
				new Texture(10, "stage_num4.png", 290, 36),
				new Texture(0, "level.png", 137, 46, 256f, 64f),
				new Texture(0, "levelcomplete.png", 448, 343, 512f, 512f),
				new Texture(0, "levelfail.png", 448, 343, 512f, 512f),
				new Texture(2, "loading.png", 452, 284, 512f, 512f),
				new Texture(10, "stage_num5.png", 290, 36),
				new Texture(16, "more_1.png", 154, 154, 256f, 256f), //更多游戏按钮
				new Texture(16, "more_2.png", 154, 154, 256f, 256f),
				new Texture(16, "share_1.png", 136, 136, 256f, 256f), //分享按钮
				new Texture(16, "share_2.png", 136, 136, 256f, 256f),
				new Texture(12, "stage_bg2.jpg", 480, 800, 512f, 1024f),
				new Texture(16, "picklevel_1.png", 170, 170, 256f, 256f), //关卡选择按钮
				new Texture(16, "picklevel_2.png", 170, 170, 256f, 256f),
				new Texture(10, "stage_adv.png", 189, 38, 256f, 64f),
				new Texture(10, "stage_cls.png", 189, 38, 256f, 64f),
				new Texture(0, "digit2.png", 340, 46), //数字图形
				new Texture(10, "stage_lock.png", 317, 82, 512f, 128f),
				new Texture(10, "stage_num1.png", 290, 36),
				new Texture(10, "stage_num2.png", 290, 36),
				new Texture(17, "stage_out_01.png", 404, 168, 512f, 256f),
				new Texture(17, "stage_out_02.png", 404, 168, 512f, 256f),
				new Texture(17, "stage_out_03.png", 404, 168, 512f, 256f),
				new Texture(17, "stage_out_04.png", 404, 168, 512f, 256f),
				new Texture(1, "bomb_6.png", 193, 164, 256f, 256f),
				new Texture(10, "stage_l3.png", 317, 82, 512f, 128f),
				new Texture(10, "stage_l4.png", 317, 82, 512f, 128f),
				new Texture(10, "stage_l5.png", 317, 82, 512f, 128f),
				new Texture(14, "stage_bg4.jpg", 480, 800, 512f, 1024f),
				new Texture(17, "stage_out_05.png", 404, 168, 512f, 256f),
				new Texture(1, "same_blue.png", 77, 77, 128f, 128f), //Same泡泡
				new Texture(1, "same_brown.png", 77, 77, 128f, 128f),
				new Texture(1, "same_green.png", 77, 77, 128f, 128f),
				new Texture(1, "same_orange.png", 77, 77, 128f, 128f),
				new Texture(1, "same_purple.png", 77, 77, 128f, 128f),
				new Texture(1, "same_rose.png", 77, 77, 128f, 128f),
				new Texture(1, "same_white.png", 77, 77, 128f, 128f),
				new Texture(1, "same_yellow.png", 77, 77, 128f, 128f),
				new Texture(7, "little_dragon.png", 480, 155, 512f, 256f),
				new Texture(0, "stoplong_warning_1.png", 103, 97, 128f, 128f),
				new Texture(0, "stoplong_warning_2.png", 103, 97, 128f, 128f),
				new Texture(17, "stage_out_06.png", 404, 168, 512f, 256f),
				new Texture(17, "stage_out_advance.png", 480, 106, 512f, 128f),
				new Texture(17, "stage_out_bg.jpg", 480, 800, 512f, 1024f),
				new Texture(15, "stage_bg5.jpg", 480, 800, 512f, 1024f),
				new Texture(17, "stage_out_classic.png", 480, 106, 512f, 128f),
				new Texture(17, "stage_out_lock.png", 105, 130, 128f, 256f),
				new Texture(7, "direction.png", 220, 220, 256f, 256f),//方向按钮
				new Texture(7, "pressure.png", 480, 640, 512f, 1024f),
				new Texture(7, "game_bg1.jpg", 480, 800, 512f, 1024f),//游戏背景1
				new Texture(7, "game_bg2.png", 480, 159, 512f, 256f),//游戏背景2
				new Texture(7, "game_bg3.png", 480, 125, 512f, 128f),//游戏背景3
				new Texture(7, "direction_f.png", 192, 89, 256f, 128f),
				new Texture(15, "stage_5_down.jpg", 113),
				new Texture(15, "stage_5_up.jpg", 124),
				new Texture(8, "bg_black.png", 480, 800, 512f, 1024f),
				new Texture(3, "game_bg3.png", 480, 125, 512f, 128f),
				new Texture(5, "direction.png", 220, 220, 256f, 256f),
				new Texture(5, "pressure.png", 480, 640, 512f, 1024f),
				new Texture(5, "game_bg1.jpg", 480, 800, 512f, 1024f),
				new Texture(5, "game_bg2.png", 480, 122, 512f, 128f),
				new Texture(5, "game_bg3.png", 480, 125, 512f, 128f),
				new Texture(6, "direction.png", 220, 220, 256f, 256f),
				new Texture(6, "pressure.png", 480, 640, 512f, 1024f),
				new Texture(6, "game_bg1.jpg", 480, 800, 512f, 1024f),
				new Texture(6, "game_bg2.png", 480, 101, 512f, 128f),
				new Texture(6, "game_bg3.png", 480, 125, 512f, 128f),
				new Texture(6, "pressure_f.png", 480, 43, 512f, 64f),
				new Texture(16, "exit_sure.png", 377, 335, 512f, 512f), //(是否？)退出游戏框
				new Texture(3, "direction_f.png", 192, 89, 256f, 128f),
				new Texture(16, "bg_black2.png", 480, 800, 512f, 1024f),
				new Texture(5, "direction_f.png", 192, 89, 256f, 128f),
				new Texture(17, "stage_out_07.png", 404, 168, 512f, 256f),
				new Texture(6, "direction_f.png", 192, 89, 256f, 128f),
				new Texture(4, "direction.png", 220, 220, 256f, 256f),
				new Texture(4, "pressure.png", 480, 640, 512f, 1024f),
				new Texture(4, "game_bg1.jpg", 480, 800, 512f, 1024f),
				new Texture(4, "game_bg2.png", 480, 125, 512f, 128f),
				new Texture(4, "game_bg3.png", 480, 125, 512f, 128f),
				new Texture(0, "game_more_1.png", 96, 104, 128f, 128f), //更多游戏按钮
				new Texture(0, "game_more_2.png", 96, 104, 128f, 128f),
				new Texture(17, "stage_out_up.jpg", 106),
				new Texture(17, "stage_out_down.jpg", 66),
				new Texture(0, "gravel4.png", 19, 19, 32f, 32f),
				new Texture(0, "gravel5.png", 19, 19, 32f, 32f),
				new Texture(3, "down1.png", 480, 155, 512f, 256f),
				new Texture(3, "down2.png", 480, 155, 512f, 256f),
				new Texture(3, "down3.png", 480, 155, 512f, 256f),
				new Texture(3, "down4.png", 480, 155, 512f, 256f),
				new Texture(5, "down1.png", 480, 155, 512f, 256f),
				new Texture(5, "down2.png", 480, 155, 512f, 256f),
				new Texture(5, "down3.png", 480, 155, 512f, 256f),
				new Texture(5, "down4.png", 480, 155, 512f, 256f),
				new Texture(6, "down1.png", 480, 155, 512f, 256f),
				new Texture(6, "down2.png", 480, 155, 512f, 256f),
				new Texture(6, "down3.png", 480, 155, 512f, 256f),
				new Texture(6, "down4.png", 480, 155, 512f, 256f),
				new Texture(7, "down1.png", 480, 155, 512f, 256f),
				new Texture(7, "down2.png", 480, 155, 512f, 256f),
				new Texture(7, "down3.png", 480, 155, 512f, 256f),
				new Texture(7, "down4.png", 480, 155, 512f, 256f),
				new Texture(4, "crab1.png", 49, 36, 64f, 64f),
				new Texture(4, "crab2.png", 49, 36, 64f, 64f),
				new Texture(16, "b1.png", 320, 320, 512f, 512f),
				new Texture(16, "b2.png", 320, 320, 512f, 512f),
				new Texture(16, "b3.png", 320, 320, 512f, 512f),
				new Texture(16, "b4.png", 320, 320, 512f, 512f),
				new Texture(16, "b5.png", 320, 320, 512f, 512f),
				new Texture(16, "b6.png", 320, 320, 512f, 512f),
				new Texture(16, "b7.png", 320, 320, 512f, 512f),
				new Texture(16, "b8.png", 320, 320, 512f, 512f),
				new Texture(16, "b9.png", 320, 320, 512f, 512f),
				new Texture(16, "b10.png", 320, 320, 512f, 512f),
				new Texture(16, "b11.png", 320, 320, 512f, 512f),
				new Texture(16, "b12.png", 320, 320, 512f, 512f),
				new Texture(16, "b13.png", 320, 320, 512f, 512f),
				new Texture(16, "b14.png", 320, 320, 512f, 512f),
				new Texture(16, "b15.png", 320, 320, 512f, 512f),
				new Texture(16, "b16.png", 320, 320, 512f, 512f),
				new Texture(16, "music_1.png", 48, 48, 64f, 64f), //音乐按钮
				new Texture(16, "music_2.png", 48, 48, 64f, 64f),
				new Texture(11, "stage_1_down.jpg", 113),
				new Texture(11, "stage_1_up.jpg", 124),
				new Texture(12, "stage_2_down.jpg", 113),
				new Texture(12, "stage_2_up.jpg", 124),
				new Texture(13, "stage_3_down.jpg", 113),
				new Texture(13, "stage_3_up.jpg", 124),
				new Texture(14, "stage_4_down.jpg", 113),
				new Texture(14, "stage_4_up.jpg", 124),
				new Texture(17, "stage_out_08.png", 404, 168, 512f, 256f),
				new Texture(17, "stage_out_09.png", 404, 168, 512f, 256f)
		};

		// The array exists only as a local until this call, so an image is registered only if it
		// is written inside the literal above. The call comes last, after every entry is built, so
		// the base class receives the whole list at once rather than in parts.
		this.setFrames(textures);
	}
}
