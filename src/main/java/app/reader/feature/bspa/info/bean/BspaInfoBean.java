package app.reader.feature.bspa.info.bean;

/**
 * The app server's answer to a channel's info request (action 62, by chanId), parsed by
 * BspaInfoPresenter and handed whole to its view.
 */
public class BspaInfoBean {
}
