/*
 * A button whose background is an icon chosen by its state, with one slot for each state constant.
 * setIcons and setStretchedIcons fill all three slots from one texture. They take sprites that
 * step by 0.25 in the second and fourth coordinates, and the stretched form also passes a size and
 * insets.
 */
package org.zalvetro.dailybonus.side.client.gui.comp;

import org.zalvetro.dailybonus.side.client.gui.render.RenderContext;
import org.zalvetro.dailybonus.side.client.gui.texture.DefaultSprite;
import org.zalvetro.dailybonus.side.client.gui.texture.Icon;
import org.zalvetro.dailybonus.side.client.gui.texture.Texture;
import org.zalvetro.dailybonus.side.client.gui.util.Dimension;
import org.zalvetro.dailybonus.side.client.gui.util.Insets;

public abstract class TexturedButton extends Button {
  /**
   * Indexed by STATE_DEFAULT, STATE_ROLLOVER and STATE_DISABLED; any slot may stay null.
   */
  private final Icon[] icons = new Icon[3];

  public TexturedButton() {
  }

  public TexturedButton(String title) {
    super(title);
  }

  public TexturedButton(String title, boolean enabled) {
    super(title, enabled);
  }

  public Icon getIcon(int state) {
    return this.icons[state];
  }

  public void setIcon(int state, Icon icon) {
    this.icons[state] = icon;
  }

  public void setIcons(Texture texture) {
    this.setIcon(STATE_DEFAULT, Icon.sprite(DefaultSprite.of(texture, 0.0f, 0.0f, 1.0f, 0.25f)));
    this.setIcon(STATE_ROLLOVER, Icon.sprite(DefaultSprite.of(texture, 0.0f, 0.25f, 1.0f, 0.5f)));
    this.setIcon(STATE_DISABLED, Icon.sprite(DefaultSprite.of(texture, 0.0f, 0.5f, 1.0f, 0.75f)));
  }

  public void setStretchedIcons(Texture texture, Dimension dim, Insets insets) {
    this
        .setIcon(STATE_DEFAULT, Icon.stretched(DefaultSprite.of(texture, 0.0f, 0.0f, 1.0f, 0.25f), dim, insets));
    this.setIcon(STATE_ROLLOVER,
        Icon.stretched(DefaultSprite.of(texture, 0.0f, 0.25f, 1.0f, 0.5f), dim, insets));
    this.setIcon(STATE_DISABLED,
        Icon.stretched(DefaultSprite.of(texture, 0.0f, 0.5f, 1.0f, 0.75f), dim, insets));
  }

  @Override
  protected void drawBackground(RenderContext context, int mouseX, int mouseY, int state) {
    super.drawBackground(context, mouseX, mouseY, state);

    Icon icon = null;
    if (!this.isEnabled())
      icon = this.getIcon(STATE_DISABLED);
    else if (context.isFocuseable() && this.inside(mouseX, mouseY))
      icon = this.getIcon(STATE_ROLLOVER);
    // A missing rollover or disabled icon falls back to the default one, so a button with only
    // STATE_DEFAULT set still draws; with no default icon, nothing is drawn.
    if (icon == null)
      icon = this.getIcon(STATE_DEFAULT);

    if (icon != null) {
      // The icon fills the whole button from its origin, beneath the title that Button draws
      // afterwards.
      icon.draw(context, 0, 0, this.getSize().getWidth(), this.getSize().getHeight());
    }
  }
}
