/*
 * Mutable holder pairing a BindDataFactory.BindType with two int codes, a parameter string and two
 * flags; the constructor sets the codes and the type, leaving param null and both flags false.
 */
package chat.meme.inke.bind.bean;

import chat.meme.inke.bind.BindDataFactory;

/**
 * 存放绑定类型和绑定项目值的工具数据结构
 *
 */
public class BindInfo {

    public int type;
    public int bindValue;
    public String param;
    public BindDataFactory.BindType bindType;
    public boolean bound;
    public boolean isPrimary;

    public BindInfo(int bindValue, int type, BindDataFactory.BindType bindType) {
        this.type = bindValue;
        this.bindValue = type;
        this.bindType = bindType;
    }

}
