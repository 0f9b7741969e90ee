package org.zalvetro.dailybonus.side.client.gui.comp;

import java.net.URI;
import java.net.URL;

import org.zalvetro.dailybonus.side.client.gui.event.InputEvent;
import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.util.Color;
import org.zalvetro.dailybonus.side.client.gui.util.align.HorizontalAlignment;
import org.zalvetro.dailybonus.side.client.gui.util.align.VerticalAlignment;

/**
 * GUI버튼 추상 클래스
 *
 */
public abstract class Button extends Component {
  
  public static final int STATE_DEFAULT = 0; // 기본 상태
  public static final int STATE_ROLLOVER = 1; // 선택 상태
  public static final int STATE_DISABLED = 2; // 비활성 상태
  
  /**
   * Loads java.awt.Desktop by reflection, so the class is only needed when this runs. Any failure,
   * such as a malformed URL, a missing class or no desktop support, is printed and swallowed
   * rather than thrown.
   */
  public static void browse(String url) {
    try {
      Class<?> desktopClass = Class.forName("java.awt.Desktop");
      Object desktop = desktopClass.getMethod("getDesktop").invoke(null);
      desktopClass.getMethod("browse", URI.class).invoke(desktop, new URL(url).toURI());
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }
  
  /**
   * 버튼의 텍스트
   */
  private String title;
  private boolean enabled = true; // 활성화 상태여부
  private HorizontalAlignment hAlign = HorizontalAlignment.CENTER; // 버튼 텍스트의 수평 정렬 위치
  private VerticalAlignment vAlign = VerticalAlignment.CENTER; // 버튼 텍스트의 수직 정렬 위치
  /**
   * Indexed by the STATE_ constants (default, rollover, disabled). Any other state index throws
   * ArrayIndexOutOfBoundsException.
   */
  private final Color[] fontColors = {Color.WHITE, Color.WHITE, Color.DARK_GRAY};

  public Button() {
    this(null);
  }

  public Button(String title) {
    this(title, true);
  }

  public Button(String title, boolean enabled) {
    this.setTitle(title);
    this.setEnabled(enabled);
  }

  /**
   * @return 버튼의 텍스트
   */
  public String getTitle() {
    return this.title;
  }

  /**
   * @param title 설정할 버튼의 텍스트
   */
  public void setTitle(String title) {
    this.title = (title == null) ? "" : title;
  }

  /**
   * @return 버튼의 활성화 상태여부
   */
  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * @param enabled 설정할 버튼의 활성화 상태여부
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * @return 수평의 정렬 위치
   */
  public HorizontalAlignment getHorizontalAlign() {
    return this.hAlign;
  }

  /**
   * @param hAlign 설정할 텍스트의 수평 정렬 위치
   */
  public void setHorizontalAlign(HorizontalAlignment hAlign) {
    this.hAlign = hAlign;
  }

  /**
   * @return 수직의 정렬 위치
   */
  public VerticalAlignment getVerticalAlign() {
    return this.vAlign;
  }

  /**
   * @param vAlign 설정할 텍스트의 수직 정렬 위치
   */
  public void setVerticalAlign(VerticalAlignment vAlign) {
    this.vAlign = vAlign;
  }

  public Color getFontColor(int state) {
    return this.fontColors[state];
  }

  public void setFontColor(int state, Color color) {
    this.fontColors[state] = color;
  }

  /**
   * 해당 버튼을 그리는 편하게 상속받기 위해 오버라이딩한 그리기 메소드 
   */
  @Override
  protected void drawSelf(RenderContext context, int mouseX, int mouseY) {
    super.drawSelf(context, mouseX, mouseY);
    // The value must stay 0 to 2 to index fontColors. Disabled wins over rollover, and rollover
    // needs both a focusable context and the mouse inside.
    int state = STATE_DEFAULT;
    if (!this.isEnabled())
      state = STATE_DISABLED;
    else if (context.isFocuseable() && this.inside(mouseX, mouseY))
      state = STATE_ROLLOVER;

    // The background is drawn before the title so the text sits on top.
    this.drawBackground(context, mouseX, mouseY, state);
    this.drawTitle(context, mouseX, mouseY, state);
  }

  protected void drawBackground(RenderContext context, int mouseX, int mouseY, int state) {}

  protected void drawTitle(RenderContext context, int mouseX, int mouseY, int state) {
    if (!this.title.isEmpty()) {
      // The alignment factor scales the leftover space. With a factor of 0.5, width 100 and
      // measure 40 give x = 30. The int cast truncates.
      int x = (int) (this.hAlign.getInterpolate()
          * (this.getSize().getWidth() - context.getFontRenderer().func_78256_a(this.title)));
      int y = (int) (this.vAlign.getInterpolate()
          * (this.getSize().getHeight() - context.getFontRenderer().field_78288_b));
      // Vertically centred text is nudged down by one pixel.
      if (this.vAlign == VerticalAlignment.CENTER)
        y++;
      context.getFontRenderer().func_78276_b(this.title, x, y, this.fontColors[state].getARGB());
    }
  }

  /**
   * 버튼이 클릭되면 실행되는 오버라이딩한 마우스 클릭이벤트
   */
  @Override
  public void mouseEvent(InputEvent.MouseInputEvent event) {
    // Only button 0 in CLICK mode, inside the bounds of an enabled button, counts as a click.
    if (this.isEnabled() && event.getMode() == InputEvent.MouseInputEvent.Mode.CLICK
        && event.getButton() == 0 && this.inside(event.getX(), event.getY())) {
      // Cancelling first stops the Container loop, so no sibling or parent also handles this
      // click.
      event.setCancelled(true);
      this.click();
    }
  }

  protected abstract void click();
}
